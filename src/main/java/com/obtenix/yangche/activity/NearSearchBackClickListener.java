/*
 * Back control of the search screen; finishing it returns to the screen beneath it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the search page.
 */
class NearSearchBackClickListener implements View.OnClickListener {
	final NearSearchActivity act;

	NearSearchBackClickListener(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
