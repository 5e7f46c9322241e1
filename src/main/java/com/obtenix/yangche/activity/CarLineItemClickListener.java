/*
 * Opens CarBandTypeActivity for the tapped line, passing the line's id and name together with the
 * brand id, name and image path that CarBandLineAvtivity holds. The type screen then has
 * everything needed to save the car.
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.domain.entity.CarBandItemEntity;

/**
 * 点击车系: 进入该车系的车型, 品牌信息一并带上
 */
class CarLineItemClickListener implements AdapterView.OnItemClickListener {
	final CarBandLineAvtivity carBandLineAvtivity;

	CarLineItemClickListener(CarBandLineAvtivity carBandLineAvtivity) {
		this.carBandLineAvtivity = carBandLineAvtivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CarBandItemEntity line = carBandLineAvtivity.adapter.getItem(position);
		Intent intent = new Intent(carBandLineAvtivity, CarBandTypeActivity.class);
		intent.putExtra("lineId", line.getId());
		intent.putExtra("lineName", line.getName());
		intent.putExtra("bandId", carBandLineAvtivity.bandId);
		intent.putExtra("bandName", carBandLineAvtivity.bandName);
		intent.putExtra("bandPath", carBandLineAvtivity.bandPath);
		carBandLineAvtivity.startActivity(intent);
	}
}
