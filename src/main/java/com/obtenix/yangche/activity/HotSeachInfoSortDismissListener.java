package com.obtenix.yangche.activity;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

/**
 * However the popup closes, tab 3's arrow points down again.
 */
class HotSeachInfoSortDismissListener implements PopupWindow.OnDismissListener {
	final HotSeachInfoActivity act;

	HotSeachInfoSortDismissListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onDismiss() {
		act.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
}
