/*
 * Back button of the details screen: a tap finishes the activity and returns to the screen below
 * it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

class DetailsBackClickListener implements View.OnClickListener {
	final OrderUnCommentDetailsActivity activity;

	DetailsBackClickListener(OrderUnCommentDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
