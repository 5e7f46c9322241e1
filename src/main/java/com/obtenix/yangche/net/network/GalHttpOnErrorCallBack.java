/*
 * Implements the error callback by passing every onError call on to the nested
 * DefaultOnErrorHandler, which the constructor creates with the same Context. onFailed is not
 * passed on.
 */
package com.obtenix.yangche.net.network;

import android.content.Context;

public class GalHttpOnErrorCallBack implements IOnErrorCallBack {

	public final static String ERR_SESSION_EXPIRED = "0101";

	Context context;

	DefaultOnErrorHandler defaultOnErrorHandler;

	public GalHttpOnErrorCallBack(Context context) {
		this.context = context;
		this.defaultOnErrorHandler = new DefaultOnErrorHandler(context);
	}

	@Override
	public void onError(RootPojo rootPojo, Throwable exception) {

		defaultOnErrorHandler.onError(rootPojo, exception);

	}

	@Override
	public void onFailed() {
	}

	public static class DefaultOnErrorHandler implements IOnErrorCallBack {
		Context context;

		public DefaultOnErrorHandler(Context context) {
			this.context = context;
		}

		@Override
		public void onError(RootPojo rootPojo, Throwable exception) {
		}

		@Override
		public void onFailed() {
		}

	}
}
