/*
 * Passes the result of a comment submission to the activity's handler as MESSAGE_SEND_COMMENT, so
 * the activity handles it on that handler's thread. On an error or a failure it runs the
 * superclass handling first, then hides the waiter that the submit button showed.
 */
package com.obtenix.yangche.activity;

import android.content.Context;

import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.BiHuToast;

class CommentResponseCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {
	final OrderUnCommentActivity activity;

	CommentResponseCallback(OrderUnCommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void objectLoaded(Object obj) {
		activity.handler.obtainMessage(OrderUnCommentActivity.MESSAGE_SEND_COMMENT, obj).sendToTarget();
	}

	@Override
	public void onError(RootPojo pojo, Throwable error) {
		super.onError(pojo, error);
		activity.hideOrderWaiter();
		// Only the error path shows a two-second toast; onFailed hides the waiter and shows
		// nothing.
		BiHuToast.showCustomToast(activity, "评价失败", 2000);
	}

	@Override
	public void onFailed() {
		super.onFailed();
		activity.hideOrderWaiter();
	}
}
