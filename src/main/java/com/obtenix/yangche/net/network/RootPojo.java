package com.obtenix.yangche.net.network;

/**
 * 请求失败的信息：HTTP 状态码（超时等无状态码时为负数）和说明
 */
public class RootPojo {

	private final int code;
	private final String message;

	public RootPojo(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RootPojo && ((RootPojo) o).code == code;
	}

	@Override
	public int hashCode() {
		return code;
	}
}
