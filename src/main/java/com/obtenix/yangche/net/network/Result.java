package com.obtenix.yangche.net.network;

/**
 * 请求失败的结果，code 为 HTTP 状态码
 */
public class Result {

	private final int code;

	public Result(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
