/*
 * Handles the share result posted through ShareHandler. Codes other than 105 and 106 show nothing.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;

import com.obtenix.yangche.tools.BiHuToast;

/**
 * Tells the share's result: 105 shared, 106 failed.
 */
class ShareResultHandler extends Handler {
	final TopicWebDetailsActivity act;

	ShareResultHandler(TopicWebDetailsActivity activity) {
		act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 105) {
			BiHuToast.showCenter(act, "分享成功");
		} else if (msg.what == 106) {
			BiHuToast.showCenter(act, "分享失败");
		}
	}
}
