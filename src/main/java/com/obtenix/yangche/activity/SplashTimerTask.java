package com.obtenix.yangche.activity;

import com.obtenix.yangche.tools.SharedPerUtils;
import com.obtenix.yangche.tools.Utils;

import java.util.TimerTask;

/**
 * Runs once, 1.5 s after launch (cancel() stops the repeat): starts the background init and
 * chooses the next screen. A missing "fristRun" setting counts as a first run, which shows the
 * guide; later runs go to the main screen once a car is chosen, else to car choice.
 */
class SplashTimerTask extends TimerTask {
	private final LuncherActivity activity;

	SplashTimerTask(LuncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startBackgroundInit();
		if (Utils.getSettingByBoolean(activity.getApplicationContext(), "fristRun", true)) {
			activity.handler.sendEmptyMessage(LuncherActivity.MSG_TO_WELCOMEActivity);
		} else if (SharedPerUtils.getInstanse(activity).getIsChooseCarInfo()) {
			activity.handler.sendEmptyMessage(LuncherActivity.MSG_TO_MAINACTIVITY);
		} else {
			activity.handler.sendEmptyMessage(LuncherActivity.MSG_TO_CARBAND);
		}
		cancel();
	}
}
