/*
 * Posts each non-null loaded object to mHandler as what 108 without casting it. An error or
 * failure only hides the progress indicator and posts nothing, so the type list stays as it was.
 */
package com.obtenix.yangche.activity;

import android.content.Context;

import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

/**
 * 车型请求的回调: 结果交给mHandler
 */
class CarTypesRequestCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final CarBandTypeActivity carBandTypeActivity;

	CarTypesRequestCallback(CarBandTypeActivity carBandTypeActivity, Context context) {
		super(context);
		this.carBandTypeActivity = carBandTypeActivity;
	}

	@Override
	public void objectLoaded(Object object) {
		if (object != null) {
			carBandTypeActivity.mHandler.sendMessage(carBandTypeActivity.mHandler.obtainMessage(108, object));
		}
	}

	@Override
	public void onError(RootPojo pojo, Throwable e) {
		super.onError(pojo, e);
		carBandTypeActivity.hideProgress();
	}

	@Override
	public void onFailed() {
		super.onFailed();
		carBandTypeActivity.hideProgress();
	}
}
