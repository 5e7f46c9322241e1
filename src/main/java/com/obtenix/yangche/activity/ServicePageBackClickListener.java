/*
 * Keeps the page it was made for and finishes it on any tap of the title-bar back image.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * Closes the service page.
 */
class ServicePageBackClickListener implements View.OnClickListener {
	final ServicePageActivity act;

	ServicePageBackClickListener(ServicePageActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.finish();
	}
}
