/*
 * Finishes CarBandTypeActivity when the title bar's back view is tapped, returning to the line
 * list below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 标题栏返回
 */
class CarTypeBackClickListener implements View.OnClickListener {
	final CarBandTypeActivity carBandTypeActivity;

	CarTypeBackClickListener(CarBandTypeActivity carBandTypeActivity) {
		this.carBandTypeActivity = carBandTypeActivity;
	}

	@Override
	public void onClick(View v) {
		carBandTypeActivity.finish();
	}
}
