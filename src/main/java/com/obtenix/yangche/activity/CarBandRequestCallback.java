/*
 * Posts each non-null loaded object to mHandler as what 108, unchanged and uncast. An error or
 * failure only hides the progress and posts nothing, so the list stays as it was.
 */
package com.obtenix.yangche.activity;

import android.content.Context;

import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

/**
 * 车品牌请求的回调: 结果交给mHandler
 */
class CarBandRequestCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final CarBandActivity carBandActivity;

	CarBandRequestCallback(CarBandActivity carBandActivity, Context context) {
		super(context);
		this.carBandActivity = carBandActivity;
	}

	@Override
	public void objectLoaded(Object object) {
		if (object != null) {
			carBandActivity.mHandler.sendMessage(carBandActivity.mHandler.obtainMessage(108, object));
		}
	}

	@Override
	public void onError(RootPojo pojo, Throwable e) {
		super.onError(pojo, e);
		carBandActivity.hideProgress();
	}

	@Override
	public void onFailed() {
		super.onFailed();
		carBandActivity.hideProgress();
	}
}
