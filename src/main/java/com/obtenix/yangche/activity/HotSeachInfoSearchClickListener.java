/*
 * Search button of the shop list. The search screen opens on top, so this list and its filters
 * stay beneath it.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the search page.
 */
class HotSeachInfoSearchClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoSearchClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, NearSearchActivity.class));
	}
}
