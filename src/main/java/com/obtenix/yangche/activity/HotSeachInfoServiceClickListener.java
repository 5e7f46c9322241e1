package com.obtenix.yangche.activity;

import android.view.View;

import com.obtenix.yangche.R;

/**
 * Turns tab 1's arrow up and opens its popup once the menu is known.
 */
class HotSeachInfoServiceClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoServiceClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.tabIcon1.setImageResource(R.drawable.arrow_up);
		if (act.menuInfo != null) {
			act.showCategoryPopup(act.nearLayout.getWidth(), act.nearLayout.getHeight());
		}
	}
}
