package com.obtenix.yangche.tools;

import android.content.Context;
import android.widget.Toast;

import com.obtenix.yangche.net.network.Result;

/** THROWAWAY copy until the core's BiHuToast lands on main. */
public class BiHuToast {
	public static void showNoWiftToast(Context context) {
		Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	public static void showCenter(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showCustomToast(Context context, String text, int duration) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showRequestErroToast(Context context, int code) {
		Toast.makeText(context, "请求失败" + code, Toast.LENGTH_SHORT).show();
	}

	public static void showRequestErroToast(Context context, Result result) {
		showRequestErroToast(context, result.getCode());
	}
}
