/*
 * Holds the current user's account data in one process-wide instance, created lazily by the
 * synchronized factory and kept in a static field. Callers get it through Instace, which also
 * replaces the stored Context on every call, and then read or write its public fields directly.
 * The string constants are key names kept alongside those fields.
 */
package com.obtenix.yangche.manager;

import android.content.Context;

import java.text.SimpleDateFormat;

//当前用户信息
public class AccountManager {

	public static final String ISVIP = "isVip";// 用户是否为会员
	public static final String VALIDITY = "validity";// 用户的会员期限
	public static final String USERNAME = "userName"; // 用户的手机号用户名
	public static final String USERPASSWORD = "userPassword"; // 用户的登陆密码
	public static final String IYUBAAMOUNT = "currUserAmount";   // 用户余额

	public static final String TOKEN = "token";    // 用户登陆后服务器返回的token惟一标识

	public static String mac; // 用户Mac 值

	private String accountSecret;
	private String authCode;
	private static Context context;
	private static AccountManager instance;
	/**
	 * Starts at 0, which equals LOGIN_STATUS_UNLOGIN, so a new instance reads as logged out.
	 */
	public int loginStatus = 0;							// 用户登陆状态
	public static final int LOGIN_STATUS_LOGIN = 1;  	// 用户已经登陆
	public static final int LOGIN_STATUS_UNLOGIN = 0; 	// 用户没有登陆

	public String userId, nickname, userName, // 用户姓名
			userPwd, 	                     // 用户登陆成功之后的密码
			phone, 		                    // 手机号
			email, 		                   // 邮箱
			userImg,                      // 用户头像
			vrfityToken, 				 // 验证登陆成功的Token
			token, 						// 备用Token
			country,                   // 解析来自国家的信息
			amount,
			validity; 			// 返回是否为会员信息

	public String userurl = "http://203.0.113.10/cms/index.php?module=api&controller=members&action=";

	public int isvip ;
	private String loginFailedMessage = "登录失败,请检查用户名和密码";

	private boolean enabled = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private AccountManager() {
	}

	/**
	 * 把构造设定为私有的 为了维护单例只能被实例化一次
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static AccountManager Instace(Context context) {
		// The static context is overwritten on every call, even when the instance already exists,
		// so it holds the Context from the most recent caller.
		AccountManager.context = context;
		// Because the method is synchronized, this null check and the creation happen together, so
		// concurrent first calls cannot create two instances.
		if (instance == null) {
			instance = new AccountManager();
		}
		return instance;
	}
	/**
	 * 判断用户是否登陆，当前始终返回false
	 * @return:false(没有登陆)
	 */
	public boolean checkUserLogin() {
		return false;
	}

}
