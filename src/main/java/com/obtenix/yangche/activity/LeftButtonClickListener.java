package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the screen.
 */
class LeftButtonClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	LeftButtonClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
