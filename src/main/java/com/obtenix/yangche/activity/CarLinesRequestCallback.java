/*
 * Posts each non-null loaded object to mHandler as what 108 without casting it. An error or
 * failure only hides the progress indicator and posts nothing, so the line list stays as it was.
 */
package com.obtenix.yangche.activity;

import android.content.Context;

import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

/**
 * 车系请求的回调: 结果交给mHandler
 */
class CarLinesRequestCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final CarBandLineAvtivity carBandLineAvtivity;

	CarLinesRequestCallback(CarBandLineAvtivity carBandLineAvtivity, Context context) {
		super(context);
		this.carBandLineAvtivity = carBandLineAvtivity;
	}

	@Override
	public void objectLoaded(Object object) {
		if (object != null) {
			carBandLineAvtivity.mHandler.sendMessage(carBandLineAvtivity.mHandler.obtainMessage(108, object));
		}
	}

	@Override
	public void onError(RootPojo pojo, Throwable e) {
		super.onError(pojo, e);
		carBandLineAvtivity.hideProgress();
	}

	@Override
	public void onFailed() {
		super.onFailed();
		carBandLineAvtivity.hideProgress();
	}
}
