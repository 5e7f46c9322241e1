package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenrilin.component.BrowserDialog;
import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.PlatformType;
import com.fenrilin.platform.Platform;
import com.obtenix.yangche.logic.ShareHandler;

/**
 * Shares the topic to the picked target (positions follow ShareToAdapter: 朋友圈, 微信好友, 微博,
 * QQ) in the target's page; ShareHandler reports the result to the topic page.
 */
class ShareToItemClickListener implements AdapterView.OnItemClickListener {
	final TopicWebDetailsActivity act;

	ShareToItemClickListener(TopicWebDetailsActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.sharePopup.dismiss();
		Platform platform = new Platform(act, PlatformType.values()[position],
				new BSShareItem(act.title, act.url), new ShareHandler(act.shareResultHandler));
		BrowserDialog dialog = new BrowserDialog(act, platform);
		dialog.show();
		dialog.share();
	}
}
