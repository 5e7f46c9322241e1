package com.obtenix.yangche.activity;

import android.view.View;

/**
 * A tap on the dimmed area beside the popup closes it, leaving the filter as it was.
 */
class CategoryPopupBackgroundClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	CategoryPopupBackgroundClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.popupWindow.dismiss();
	}
}
