/*
 * Static string helpers that cut a URL at a marker or rename known page names inside it; none of
 * them keeps state.
 */
package com.obtenix.yangche.net;

/**
 * 这个类主要是作为解析网络请求的工具类
 *
 */
public class HttpUtils {

	public static String getHttpHead(String address, String params) {
		// 返回目录去掉?
		int location = address.indexOf(params);
		// Keeps everything before the first match of params, e.g. "a/b?x=1" with "?" gives "a/b".
		// If params is absent, indexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		String httphead = address.substring(0, location);
		return httphead;

	}

	public static String getStringAfterSeparator(String httpUrl,
			String separator) {
		// 返回分隔符之后的部分

		int location = httpUrl.indexOf(separator);
		// Skips exactly one character past the first match, e.g. "a?b=1" with "?" gives "b=1". If
		// the separator is absent, -1 + 1 = 0 and the whole string comes back.
		String tail = httpUrl.substring(location + 1, httpUrl.length());
		return tail;
	}

	/**
	 *
	 * @param url
	 * @return
	 */
	public static String replaceUrlAddress(String url) {
		// Only the first matching branch runs, so a URL containing two of these names has just one
		// of them replaced. replaceAll reads its first argument as a regex, and none of these
		// names contains special characters.
		if (url.indexOf("appshop") > -1) {// appshop改为Quick
			url = url.replaceAll("appshop", "Quick");
		} else if (url.indexOf("AppMrDetail") > -1) {
			url = url.replaceAll("AppMrDetail", "MeirongDetail");// AppMrDetail改为MeirongDetail

		} else if (url.indexOf("AppSsDetail") > -1) {
			url = url.replaceAll("AppSsDetail", "smallservicedetail");// AppSsDetail改为smallservicedetail

		} else if (url.indexOf("AppPennyList") > -1) {
			url = url.replaceAll("AppPennyList", "PennyList");// AppPennyList改为PennyList

		}
		return url;
	}


}
