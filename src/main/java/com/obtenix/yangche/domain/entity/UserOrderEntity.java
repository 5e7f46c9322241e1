/*
 * Adds the Data part, read by getData, to the common reply fields.
 */
package com.obtenix.yangche.domain.entity;

/**
 * 用户订单数量
 */
public class UserOrderEntity extends ResponseInfoEnity {
	UserOrderInfoEntity Data;

	public UserOrderInfoEntity getData() {
		return Data;
	}
}
