/*
 * Applies a sort choice from the sort popup. The tapped position becomes sequenceIndex, and its
 * decimal text is sent as postGoods.sequenceType, so position 2 becomes "2". The seller list is
 * then requested again from page 1, the third tab shows the matching sortOptions label, and the
 * popup is hidden and dismissed.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;

class SortItemClickListener implements AdapterView.OnItemClickListener {
	final NearPageFragment nearPageFragment;
	
	SortItemClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nearPageFragment.sequenceIndex = position;
		StringBuilder sb = new StringBuilder();
		nearPageFragment.postGoods.sequenceType = sb.append(nearPageFragment.sequenceIndex).toString();
		nearPageFragment.refreshProgress.setVisibility(View.VISIBLE);
		nearPageFragment.pageIndex = 1;
		nearPageFragment.requestSellerList();
		// sortOptions is indexed by the tapped position, so it needs an entry for every row in the
		// sort list.
		nearPageFragment.tabText3.setText(nearPageFragment.sortOptions[nearPageFragment.sequenceIndex]);
		nearPageFragment.popupView.setVisibility(View.GONE);
		nearPageFragment.popupWindow.dismiss();
		nearPageFragment.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
	
}
