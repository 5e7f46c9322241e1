/*
 * Replaces typeItems with the car types of the posted CarBandInfoEntity and refreshes the adapter.
 * When getCarTypeList is null, the list ends up empty instead of keeping the old types.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.domain.entity.CarBandInfoEntity;

/**
 * 车型数据: 刷新列表
 */
class CarTypeHandler extends Handler {
	final CarBandTypeActivity carBandTypeActivity;

	CarTypeHandler(CarBandTypeActivity carBandTypeActivity) {
		this.carBandTypeActivity = carBandTypeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 108:
			carBandTypeActivity.typeInfo = (CarBandInfoEntity) msg.obj;
			carBandTypeActivity.typeItems.clear();
			if (carBandTypeActivity.typeInfo.getCarTypeList() != null) {
				carBandTypeActivity.typeItems.addAll(carBandTypeActivity.typeInfo.getCarTypeList());
			}
			carBandTypeActivity.adapter.notifyDataSetChanged();
			carBandTypeActivity.hideProgress();
			break;
		default:
			break;
		}
	}
}
