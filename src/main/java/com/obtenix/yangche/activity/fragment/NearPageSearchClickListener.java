/*
 * Click listener that opens NearSearchActivity from the near page; it puts no extras on the
 * intent, so nothing from this page is carried over to the search screen.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.NearSearchActivity;

/**
 * 搜索
 */
class NearPageSearchClickListener implements View.OnClickListener {

	final NearPageFragment nearPageFragment;
	
	NearPageSearchClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(nearPageFragment, NearSearchActivity.class);
		
		nearPageFragment.startActivity(intent);
	}

}
