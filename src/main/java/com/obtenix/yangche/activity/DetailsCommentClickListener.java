/*
 * Passes the order id under "orderId" and the screen's pageSource under "PAGE". The details screen
 * is not finished, so it stays beneath the comment screen.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;

/**
 * “去评价”：打开该订单的评价页
 */
class DetailsCommentClickListener implements View.OnClickListener {
	final OrderUnCommentDetailsActivity activity;

	DetailsCommentClickListener(OrderUnCommentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent commentIntent = new Intent(activity, OrderUnCommentActivity.class);
		commentIntent.putExtra("orderId", activity.orderId);
		commentIntent.putExtra("PAGE", activity.pageSource);
		activity.startActivity(commentIntent);
	}
}
