/*
 * Back button listener that finishes the route activity it was created with.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the route map.
 */
class RouteBackClickListener implements View.OnClickListener {
	final RouteActivity act;

	RouteBackClickListener(RouteActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
