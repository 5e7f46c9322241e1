/*
 * Starts NearSearchActivity on top of this screen, which stays in the back stack, so back returns
 * to the same list.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the search page.
 */
class AllShopSearchClickListener implements View.OnClickListener {
	final AllShopActivity act;

	AllShopSearchClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.startActivity(new Intent(act, NearSearchActivity.class));
	}
}
