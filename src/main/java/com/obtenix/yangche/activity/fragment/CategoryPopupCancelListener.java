package com.obtenix.yangche.activity.fragment;

import android.view.View;

/**
 * Closes the shared popup window without changing any filter.
 */
class CategoryPopupCancelListener implements View.OnClickListener {
	final NearPageFragment nearPageFragment;
	
	CategoryPopupCancelListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onClick(View v) {
		nearPageFragment.popupWindow.dismiss();
	}
}
