package com.obtenix.yangche.activity;

import android.view.View;

import com.obtenix.yangche.R;

/**
 * Turns tab 2's arrow up and opens its popup once the menu is known.
 */
class HotSeachInfoAddressClickListener implements View.OnClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoAddressClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onClick(View v) {
		act.tabIcon2.setImageResource(R.drawable.arrow_up);
		if (act.menuInfo != null) {
			act.showAreaPopup(act.nearLayout.getWidth(), act.nearLayout.getHeight());
		}
	}
}
