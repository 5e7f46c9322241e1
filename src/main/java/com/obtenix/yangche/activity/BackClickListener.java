package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the search page.
 */
class BackClickListener implements View.OnClickListener {
	final NearSearchActivity act;

	BackClickListener(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
