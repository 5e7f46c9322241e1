/*
 * Opens CarBandLineAvtivity for the tapped brand, passing the brand's id, name and image path
 * under "bandId", "bandName" and "bandPath", so the brand travels with the later line and type
 * choices.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.domain.entity.CarBandItemEntity;

/**
 * 点击品牌: 进入该品牌的车系
 */
class CarBandItemClickListener implements AdapterView.OnItemClickListener {
	final CarBandActivity carBandActivity;

	CarBandItemClickListener(CarBandActivity carBandActivity) {
		this.carBandActivity = carBandActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarBandItemEntity band = carBandActivity.adapter.getItem(position);
		Intent intent = new Intent(carBandActivity, CarBandLineAvtivity.class);
		intent.putExtra("bandId", band.getId());
		intent.putExtra("bandName", band.getName());
		intent.putExtra("bandPath", band.getImgPath());
		carBandActivity.startActivity(intent);
	}
}
