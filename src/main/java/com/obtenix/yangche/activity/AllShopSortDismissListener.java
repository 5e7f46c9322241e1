package com.obtenix.yangche.activity;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

/**
 * However the popup closes, tab 3's arrow points down again.
 */
class AllShopSortDismissListener implements PopupWindow.OnDismissListener {
	final AllShopActivity act;

	AllShopSortDismissListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onDismiss() {
		act.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
}
