/*
 * However the popup this is set on closes, the near page's second tab icon goes back to the down
 * arrow.
 */
package com.obtenix.yangche.activity.fragment;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

class AreaPopupDismissListener implements PopupWindow.OnDismissListener {
	final NearPageFragment nearPageFragment;
	
	AreaPopupDismissListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onDismiss() {
		nearPageFragment.tabIcon2.setImageResource(R.drawable.arrow_down);
	}
}
