/*
 * Attached to the product row, so the row takes taps; each tap does nothing.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 评价页的商品行：评价页本身就是该订单的详情，点按不再打开其他页面
 */
class UncommentItemClickListener implements View.OnClickListener {
	final OrderUnCommentActivity activity;

	UncommentItemClickListener(OrderUnCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
