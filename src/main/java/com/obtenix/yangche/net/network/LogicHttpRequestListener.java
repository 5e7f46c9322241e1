package com.obtenix.yangche.net.network;

import android.content.Context;

/**
 * 以实体类型回调的请求监听：成功时 onSuccess，失败时 onError（带 HTTP 状态码）
 */
public abstract class LogicHttpRequestListener<T> extends GalHttpRequest.GalHttpLoadObjectCallBack {

	public LogicHttpRequestListener(Context context) {
		super(context);
	}

	public abstract void onSuccess(T result);

	public abstract void onError(Result result);

	@SuppressWarnings("unchecked")
	@Override
	public final void objectLoaded(Object obj) {
		onSuccess((T) obj);
	}

	@Override
	public final void onError(RootPojo rootPojo, Throwable exception) {
		onError(new Result(rootPojo.getCode()));
	}

	@Override
	public void onFailed() {
		onError(new Result(0));
	}
}
