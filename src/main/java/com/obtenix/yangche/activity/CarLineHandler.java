/*
 * Replaces lineItems with the car lines of the posted CarBandInfoEntity and refreshes the adapter.
 * When getCarLineList is null, the list ends up empty instead of keeping the old lines.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.entity.CarBandInfoEntity;

/**
 * 车系数据: 刷新列表
 */
class CarLineHandler extends Handler {
	final CarBandLineAvtivity carBandLineAvtivity;

	CarLineHandler(CarBandLineAvtivity carBandLineAvtivity) {
		this.carBandLineAvtivity = carBandLineAvtivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 108:
			carBandLineAvtivity.bandInfo = (CarBandInfoEntity) msg.obj;
			carBandLineAvtivity.lineItems.clear();
			if (carBandLineAvtivity.bandInfo.getCarLineList() != null) {
				carBandLineAvtivity.lineItems.addAll(carBandLineAvtivity.bandInfo.getCarLineList());
			}
			carBandLineAvtivity.adapter.notifyDataSetChanged();
			carBandLineAvtivity.hideProgress();
			break;
		default:
			break;
		}
	}
}
