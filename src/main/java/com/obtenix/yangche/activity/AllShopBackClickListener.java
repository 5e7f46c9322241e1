/*
 * Finishes AllShopActivity when the back view is tapped, returning to the screen below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the screen.
 */
class AllShopBackClickListener implements View.OnClickListener {
	final AllShopActivity act;

	AllShopBackClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
