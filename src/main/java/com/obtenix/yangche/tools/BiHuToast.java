package com.obtenix.yangche.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * THROWAWAY copy until the core's BiHuToast lands on main (delete before merging it).
 */
public class BiHuToast {

	public static void showNoWiftToast(Context context) {
		Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	public static void showCenter(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCustomToast(Context context, String text, int duration) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
