/*
 * Click listener for rows of an invalid order whose onClick does nothing, so tapping a row opens
 * no page.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 失效订单的商品行：订单已失效，点按不再打开任何页面
 */
class OrderAvailableItemClickListener implements View.OnClickListener {
	final OrderAvailableActivity activity;

	OrderAvailableItemClickListener(OrderAvailableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
