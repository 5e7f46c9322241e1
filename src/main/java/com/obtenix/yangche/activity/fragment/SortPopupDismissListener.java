/*
 * Runs each time the popup it is registered on closes and resets the third tab's arrow to the down
 * icon, so the arrow follows the popup's state.
 */
package com.obtenix.yangche.activity.fragment;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

class SortPopupDismissListener implements PopupWindow.OnDismissListener {
	final NearPageFragment nearPageFragment;
	
	SortPopupDismissListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onDismiss() {
		nearPageFragment.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
}
