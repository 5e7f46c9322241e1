/*
 * Handles the action button on an order row. For a valid order it opens payment when paymentState
 * is "0". Otherwise it opens the comment screen with PAGE "0" when the order awaits a comment.
 * Invalid orders and other states do nothing.
 */
package com.obtenix.yangche.adapter.setting;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.OrderPayActivity;
import com.obtenix.yangche.activity.OrderUnCommentActivity;
import com.obtenix.yangche.domain.entity.SettingOrderInfoEntity;

class OrderPayClickListener implements android.view.View.OnClickListener {
	final Setting_Order_Adapter adapter;
	private final SettingOrderInfoEntity entity;

	OrderPayClickListener(Setting_Order_Adapter orderAdapter, SettingOrderInfoEntity order) {
		super();
		adapter = orderAdapter;
		entity = order;
	}

	/**
	 * The state fields are strings compared to "true" and "0". Because equals is called on each
	 * getter's result, a null field throws NullPointerException.
	 */
	@Override
	public void onClick(View v) {
				//待付款按钮
				if(entity.getIsAvailable().equals("true")){//判断订单有效否
					if(entity.getPaymentState().equals("0")){//根据paymentState值判断是否付款，0：未付款
						Intent settingorderIntent = new Intent(adapter.context, OrderPayActivity.class);
						settingorderIntent.putExtra("orderId", entity.getOrderId());
						adapter.context.startActivity(settingorderIntent);
					} else if(entity.getIsUnCommen().equals("true")) {//待评价

						Intent payIntent = new Intent(adapter.context, OrderUnCommentActivity.class);
						payIntent.putExtra("orderId", entity.getOrderId());
						// PAGE "0" is the all-orders page value, the same one
						// OrderTabClickListener sends from that page.
						payIntent.putExtra("PAGE", "0");
						adapter.context.startActivity(payIntent);
					}

				}

	}
}
