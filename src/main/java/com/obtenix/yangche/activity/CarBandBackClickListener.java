/*
 * Finishes CarBandActivity when the title bar's back view is tapped; nothing is saved on the way
 * out.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 标题栏返回
 */
class CarBandBackClickListener implements View.OnClickListener {
	final CarBandActivity carBandActivity;

	CarBandBackClickListener(CarBandActivity carBandActivity) {
		this.carBandActivity = carBandActivity;
	}

	@Override
	public void onClick(View v) {
		carBandActivity.finish();
	}
}
