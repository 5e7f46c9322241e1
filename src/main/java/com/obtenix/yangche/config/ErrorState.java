package com.obtenix.yangche.config;

import com.obtenix.yangche.net.network.RootPojo;

/**
 * 请求失败的状态
 */
public class ErrorState {

	/** 连接或读取超时 */
	public static final RootPojo SOKETOUTTIME = new RootPojo(-1, "socket timeout");
}
