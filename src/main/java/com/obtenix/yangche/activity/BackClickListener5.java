package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the screen.
 */
class BackClickListener5 implements View.OnClickListener {
	final AllShopActivity act;

	BackClickListener5(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
