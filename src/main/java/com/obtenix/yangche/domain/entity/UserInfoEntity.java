/*
 * Holds a user's UserId and Mobile with getters only; no setter or constructor here fills them.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

/**
 * 登录用户的信息
 */
public class UserInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	String UserId;
	String Mobile;

	public String getUserId() {
		return UserId;
	}

	public String getMobile() {
		return Mobile;
	}
}
