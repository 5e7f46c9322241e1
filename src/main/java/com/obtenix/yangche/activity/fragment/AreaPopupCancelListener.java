/*
 * Closes the fragment's shared popup window when its cancel view is clicked, leaving every
 * selection index and query field as it was.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;

class AreaPopupCancelListener implements View.OnClickListener {
	final NearPageFragment nearPageFragment;
	
	AreaPopupCancelListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onClick(View v) {
		nearPageFragment.popupWindow.dismiss();
	}
}
