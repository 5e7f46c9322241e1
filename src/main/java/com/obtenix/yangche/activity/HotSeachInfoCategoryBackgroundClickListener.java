package com.obtenix.yangche.activity;

import android.view.View;

/**
 * A tap on the dimmed area beside the popup closes it, leaving the filter as it was.
 */
class HotSeachInfoCategoryBackgroundClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoCategoryBackgroundClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.popupWindow.dismiss();
	}
}
