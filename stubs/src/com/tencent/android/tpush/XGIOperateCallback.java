/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGIOperateCallback (the push SDK is not
 * to be had): the result of a push operation, as BiHuMainActivity implements it.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
