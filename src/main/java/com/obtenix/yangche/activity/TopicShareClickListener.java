/*
 * Hands each tap to the page's showSharePopup, which builds a new popup under the title.
 */
package com.obtenix.yangche.activity;

import android.view.View;

/**
 * The topic page's share button.
 */
class TopicShareClickListener implements View.OnClickListener {
	final TopicWebDetailsActivity act;

	TopicShareClickListener(TopicWebDetailsActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.showSharePopup();
	}
}
