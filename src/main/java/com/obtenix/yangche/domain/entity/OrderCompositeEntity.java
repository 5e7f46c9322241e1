/*
 * Adds to ResponseInfoEnity one SettingOrderEntity, which carries an order count and list; the
 * reference is null until set.
 */
package com.obtenix.yangche.domain.entity;

public class OrderCompositeEntity extends ResponseInfoEnity {
	public SettingOrderEntity OrderComposites;

	public SettingOrderEntity getOrderComposites() {
		return OrderComposites;
	}

	public void setOrderComposites(SettingOrderEntity orderComposites) {
		OrderComposites = orderComposites;
	}

}
