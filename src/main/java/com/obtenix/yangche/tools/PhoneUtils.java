package com.obtenix.yangche.tools;

import android.content.Context;

public class PhoneUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 手机号中间四位隐去：138****0000 */
	public static String PhoneCuttingToString(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}
}
