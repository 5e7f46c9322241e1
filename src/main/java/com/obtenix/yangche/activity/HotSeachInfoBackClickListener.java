/*
 * Back control of the shop list: a tap ends the activity, and its filters and loaded rows go with
 * it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the screen.
 */
class HotSeachInfoBackClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoBackClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
