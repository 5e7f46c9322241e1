package com.obtenix.yangche.activity;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

/**
 * However the popup closes, tab 1's arrow points down again.
 */
class HotSeachInfoCategoryDismissListener implements PopupWindow.OnDismissListener {
	final HotSeachInfoActivity act;

	HotSeachInfoCategoryDismissListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onDismiss() {
		act.tabIcon1.setImageResource(R.drawable.arrow_down);
	}
}
