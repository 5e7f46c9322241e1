package com.obtenix.yangche.activity;

import android.view.View;

/**
 * A tap beside the share targets closes them.
 */
class ShareCancelClickListener implements View.OnClickListener {
	final TopicWebDetailsActivity act;

	ShareCancelClickListener(TopicWebDetailsActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.sharePopup.dismiss();
	}
}
