/*
 * Stand-in for the Umeng update SDK (a service not to be had): every check answers "no update",
 * on the main thread, to the listener set when the answer arrives.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void update(Context context) {
		answer();
	}

	public static void forceUpdate(Context context) {
		answer();
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setDefault() {
		listener = null;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}

	private static void answer() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(UpdateStatus.No, null);
				}
			}
		});
	}
}
