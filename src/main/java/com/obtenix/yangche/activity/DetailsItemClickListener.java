/*
 * Listener for the item row on the details screen; onClick is empty, so tapping the row does
 * nothing.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 详情页的商品行：已在该订单的详情中，点按不再打开其他页面
 */
class DetailsItemClickListener implements View.OnClickListener {
	final OrderUnCommentDetailsActivity activity;

	DetailsItemClickListener(OrderUnCommentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
