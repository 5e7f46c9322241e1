package com.obtenix.yangche.activity.fragment;

import android.view.View;

/**
 * Closes the shared popup window and leaves the sort order unchanged.
 */
class SortPopupCancelListener implements View.OnClickListener {
	final NearPageFragment nearPageFragment;
	
	SortPopupCancelListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onClick(View v) {
		nearPageFragment.popupWindow.dismiss();
	}
}
