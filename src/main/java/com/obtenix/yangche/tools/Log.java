package com.obtenix.yangche.tools;

/**
 * 日志输出，发布时可关闭
 */
public class Log {

	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (DEBUG) android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (DEBUG) android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		if (DEBUG) android.util.Log.v(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (DEBUG) android.util.Log.w(tag, String.valueOf(msg));
	}
}
