package com.obtenix.yangche.activity;

import android.view.View;

/**
 * A tap on the dimmed area beside the popup closes it, leaving the filter as it was.
 */
class AllShopCategoryBackgroundClickListener implements View.OnClickListener {
	final AllShopActivity act;

	AllShopCategoryBackgroundClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.popupWindow.dismiss();
	}
}
