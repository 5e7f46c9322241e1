package com.obtenix.yangche.activity;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

/**
 * However the popup closes, tab 2's arrow points down again.
 */
class HotSeachInfoAreaDismissListener implements PopupWindow.OnDismissListener {
	final HotSeachInfoActivity act;

	HotSeachInfoAreaDismissListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onDismiss() {
		act.tabIcon2.setImageResource(R.drawable.arrow_down);
	}
}
