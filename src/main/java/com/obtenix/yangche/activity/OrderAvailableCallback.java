/*
 * Reports how the order request ended to the activity's handler. A loaded object is sent as
 * MSG_ORDER_DETAIL, and an error or a failure as an empty MSG_ORDER_STATUS, so the screen falls
 * back to the activity's stored values.
 */
package com.obtenix.yangche.activity;

import android.content.Context;

import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

class OrderAvailableCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final OrderAvailableActivity activity;

	OrderAvailableCallback(OrderAvailableActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void objectLoaded(Object obj) {
		activity.handler.obtainMessage(OrderAvailableActivity.MSG_ORDER_DETAIL, obj).sendToTarget();
	}

	@Override
	public void onError(RootPojo pojo, Throwable error) {
		super.onError(pojo, error);
		// Whichever way the request ends, the handler hides the waiter.
		activity.handler.sendEmptyMessage(OrderAvailableActivity.MSG_ORDER_STATUS);
	}

	@Override
	public void onFailed() {
		super.onFailed();
		activity.handler.sendEmptyMessage(OrderAvailableActivity.MSG_ORDER_STATUS);
	}
}
