/*
 * Finishes CarBandLineAvtivity when the title bar's back view is tapped, returning to the brand
 * list below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * 标题栏返回
 */
class CarLineBackClickListener implements View.OnClickListener {
	final CarBandLineAvtivity carBandLineAvtivity;

	CarLineBackClickListener(CarBandLineAvtivity carBandLineAvtivity) {
		this.carBandLineAvtivity = carBandLineAvtivity;
	}

	@Override
	public void onClick(View v) {
		carBandLineAvtivity.finish();
	}
}
