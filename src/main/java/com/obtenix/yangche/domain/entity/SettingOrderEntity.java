/*
 * Holds a set of orders: a Count string and a list of SettingOrderInfoEntity, both null until set.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SettingOrderEntity implements Serializable {
	/**
	 * Count is kept as text and is not tied to OrdersList; nothing here keeps it equal to the
	 * list's size.
	 */
	private String Count;
	ArrayList<SettingOrderInfoEntity> OrdersList;

	public ArrayList<SettingOrderInfoEntity> getOrdersList() {
		return OrdersList;
	}

	public void setOrdersList(ArrayList<SettingOrderInfoEntity> ordersList) {
		OrdersList = ordersList;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

}
