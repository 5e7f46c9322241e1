package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.tools.SharedPerUtils;

/**
 * Opens my car, marked as coming from the service page, which that screen's back key returns to.
 */
class ServicePageCarClickListener implements View.OnClickListener {
	final ServicePageActivity act;

	ServicePageCarClickListener(ServicePageActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		SharedPerUtils.getInstanse(act).setfromchoosecar("servicecar");
		act.startActivity(new Intent(act, PersonalMyCarActivity.class));
	}
}
