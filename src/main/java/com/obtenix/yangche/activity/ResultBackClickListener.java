/*
 * Back button of the payment result page: finishes the page, returning to the screen below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

class ResultBackClickListener implements View.OnClickListener {
	final OrderResultInfoActivity activity;

	ResultBackClickListener(OrderResultInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
