package com.obtenix.yangche.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用状态的保存：菜单缓存、爱车选择、登录状态、开关设置
 */
public class SharedPerUtils {

	private static final String NAME = "bihu_prefs";
	private final SharedPreferences prefs;

	private SharedPerUtils(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static SharedPerUtils getInstanse(Context context) {
		return new SharedPerUtils(context);
	}

	public static SharedPerUtils createInstanse(Context context) {
		return getInstanse(context);
	}

	private String getString(String key) {
		return prefs.getString(key, "");
	}

	private void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	private void putBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public String getMemuInfo() {
		return getString("memu_info");
	}

	public void setMemuInfo(String menu) {
		putString("memu_info", menu);
	}

	public boolean getIsChooseCarInfo() {
		return prefs.getBoolean("choose_car", false);
	}

	public void setIsChooseCarInfo(boolean chosen) {
		putBoolean("choose_car", chosen);
	}

	public boolean getUserLoginState() {
		return prefs.getBoolean("login_state", false);
	}

	public void setUserLoginState(boolean login) {
		putBoolean("login_state", login);
	}

	public String getUserPhoneNumber() {
		return getString("user_phone");
	}

	public void setUserPhoneNumber(String phone) {
		putString("user_phone", phone);
	}

	public String getCurrentUserId() {
		return getString("current_user_id");
	}

	public void setCurrentUserId(String userId) {
		putString("current_user_id", userId);
	}

	public int getScreenInfoWidth() {
		return prefs.getInt("screen_width", 480);
	}

	public void setScreenInfoWidth(int width) {
		prefs.edit().putInt("screen_width", width).commit();
	}

	public String getfromchoosecar() {
		return getString("from_choose_car");
	}

	public void setfromchoosecar(String from) {
		putString("from_choose_car", from);
	}

	public String getpaygoods() {
		return getString("pay_goods");
	}

	public void setpaygoods(String from) {
		putString("pay_goods", from);
	}

	/** 推送开关的状态（设置页的开关图所用的值） */
	public int getNoticeCheckState() {
		return prefs.getInt("notice_state", 0);
	}

	public void saveNoticeCheckState(int state) {
		prefs.edit().putInt("notice_state", state).commit();
	}

	/** 省流量开关的状态 */
	public int getWifiFouction() {
		return prefs.getInt("wifi_state", 0);
	}

	public void savaWifiFouction(int state) {
		prefs.edit().putInt("wifi_state", state).commit();
	}

	public String getSessionKey() {
		return getString("session_key");
	}
}
