package com.obtenix.yangche.activity;

import android.view.View;

import com.obtenix.yangche.R;

/**
 * Turns tab 3's arrow up and opens its popup once the menu is known.
 */
class HotSeachInfoSortClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoSortClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.tabIcon3.setImageResource(R.drawable.arrow_up);
		if (act.menuInfo != null) {
			act.showSortPopup(act.nearLayout.getWidth(), act.nearLayout.getHeight());
		}
	}
}
