package com.obtenix.yangche.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 设置的读写及其他常用方法
 */
public class Utils {

	public static final String SETTING = "setting";

	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
	}

	public static String getSettingByString(Context context, String key, String defValue) {
		return settings(context).getString(key, defValue);
	}

	public static void setSettingByString(Context context, String key, String value) {
		settings(context).edit().putString(key, value).commit();
	}

	public static boolean getSettingByBoolean(Context context, String key, boolean defValue) {
		return settings(context).getBoolean(key, defValue);
	}

	public static void setSettingByBoolean(Context context, String key, boolean value) {
		settings(context).edit().putBoolean(key, value).commit();
	}

	public static int getSettingByInt(Context context, String key, int defValue) {
		return settings(context).getInt(key, defValue);
	}

	public static void logd(String msg) {
		Log.d("BiHu", msg);
	}

	/**
	 * 活动的状态：0 未开始，1 进行中，2 已结束（时间格式 yyyy-MM-dd HH:mm:ss）
	 */
	public static int DataCompare(String start, String end) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			long now = System.currentTimeMillis();
			Date startDate = format.parse(start);
			Date endDate = format.parse(end);
			if (now < startDate.getTime()) {
				return 0;
			}
			return now > endDate.getTime() ? 2 : 1;
		} catch (ParseException | NullPointerException e) {
			return 1;
		}
	}

	public static String byteToString(byte[] data) {
		if (data == null) {
			return null;
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	public static boolean isStringBeHttpUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}
}
