/*
 * Turns share outcomes into empty messages on an Android Handler: 105 for a result that reports
 * success, 106 for a failed or null result and for a verification error. The start callback is
 * ignored.
 */
package com.obtenix.yangche.logic;

import android.os.Handler;

import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.DefaultHandler;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.ShareResult;

public class ShareHandler extends DefaultHandler {
	private Handler handler;
	/**
	 * The handler must be non-null, since the completion and error callbacks call it
	 * unconditionally.
	 */
	public ShareHandler(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onShareStart(PlatformType platformType, BSShareItem shareItem) {

	}

	@Override
	public void onShareComplete(PlatformType platformType,
			ShareResult shareResult) {
		 
			handler.obtainMessage(shareResult != null && shareResult.isSuccess() ? 1 : 2, shareResult);
			// A null result is treated as a failure, so any outcome other than a reported success
			// posts 106.
			if (shareResult != null) {
				if (shareResult.isSuccess()) {
					handler.sendEmptyMessage(105);
				} else {
					handler.sendEmptyMessage(106);
				}
			} else{
				handler.sendEmptyMessage(106);
			}
	}

	@Override
	public void onVerifyError(PlatformType platformType) {
		handler.sendEmptyMessage(106);
	}
}
