package com.obtenix.yangche.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

	/** 上次刷新时间的显示文字 */
	public static String parserTime(long time) {
		if (time <= 0) {
			return "";
		}
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
	}
}
