/*
 * Holds a mobile number for ORMLite to store under a generated id; toString shows only the number,
 * e.g. UserInfoDao [UserMobile=null] before it is set.
 */
package com.obtenix.yangche.domain.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * 下单用户的本地信息
 */
public class UserInfoDao {

	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	private String UserMobile;

	public String getUserMobile() {
		return UserMobile;
	}

	public void setUserMobile(String userMobile) {
		UserMobile = userMobile;
	}

	@Override
	public String toString() {
		return "UserInfoDao [UserMobile=" + UserMobile + "]";
	}
}
