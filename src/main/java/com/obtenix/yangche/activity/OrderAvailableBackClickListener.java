/*
 * Back button of the order screen; a tap finishes OrderAvailableActivity and does nothing else.
 */
package com.obtenix.yangche.activity;

import android.view.View;

class OrderAvailableBackClickListener implements View.OnClickListener {
	final OrderAvailableActivity activity;

	OrderAvailableBackClickListener(OrderAvailableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
