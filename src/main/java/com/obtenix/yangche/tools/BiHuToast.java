package com.obtenix.yangche.tools;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.obtenix.yangche.net.network.Result;

/**
 * 应用的提示
 */
public class BiHuToast {

	public static void showNoWiftToast(Context context) {
		showCenter(context, "网络连接失败，请检查网络");
	}

	public static void showCenter(Context context, String text) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showCustomToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void showRequestErroToast(Context context, int code) {
		showCenter(context, "请求失败" + code);
	}

	public static void showRequestErroToast(Context context, Result result) {
		showRequestErroToast(context, result.getCode());
	}
}
