/*
 * Applies a sub-area choice from the area popup. It stores the sub-area index, writes the parent
 * area id and the sub-area id into the shared postGoods query, and shows the sub-area name on the
 * second tab. It then requests the seller list again from page 1 and closes the popup. areaIndex
 * must already have been set by a tap handled in AreaClickListener.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;

class AreaSubClickListener implements AdapterView.OnItemClickListener {
	final NearPageFragment nearPageFragment;
	
	AreaSubClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nearPageFragment.partAreaIndex = position;
		nearPageFragment.pageIndex = 1;
		// Both ids are looked up in menuInfo by areaIndex and partAreaIndex, so both indexes must
		// fall inside the current menu lists.
		nearPageFragment.postGoods.AreaId = nearPageFragment.menuInfo.getAreaMenuListItems().get(nearPageFragment.areaIndex).getMenuId();
		nearPageFragment.tabText2.setText(nearPageFragment.menuInfo.getAreaMenuListItems().get(nearPageFragment.areaIndex).getItems().get(nearPageFragment.partAreaIndex).getMenuName());
		nearPageFragment.postGoods.partareaid = nearPageFragment.menuInfo.getAreaMenuListItems().get(nearPageFragment.areaIndex).getItems().get(nearPageFragment.partAreaIndex).getMenuId();
		nearPageFragment.refreshProgress.setVisibility(View.VISIBLE);
		nearPageFragment.pageIndex = 1;
		nearPageFragment.requestSellerList();
		nearPageFragment.popupWindow.dismiss();
		nearPageFragment.tabIcon2.setImageResource(R.drawable.arrow_down);
	}
}
