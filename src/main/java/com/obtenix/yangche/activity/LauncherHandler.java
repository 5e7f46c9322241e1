package com.obtenix.yangche.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtenix.yangche.WelcomeActivity;

/**
 * Opens the screen the splash chose, on the main thread, and finishes the splash so that Back from
 * the next screen does not return to it.
 */
class LauncherHandler extends Handler {
	private final LuncherActivity activity;

	LauncherHandler(LuncherActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Class<?> next;
		switch (msg.what) {
		case LuncherActivity.MSG_TO_MAINACTIVITY:
			next = BiHuMainActivity.class;
			break;
		case LuncherActivity.MSG_TO_WELCOMEActivity:
			next = WelcomeActivity.class;
			break;
		case LuncherActivity.MSG_TO_CARBAND:
			next = CarBandActivity.class;
			break;
		default:
			return;
		}
		activity.startActivity(new Intent(activity.getApplicationContext(), next));
		activity.finish();
	}
}
