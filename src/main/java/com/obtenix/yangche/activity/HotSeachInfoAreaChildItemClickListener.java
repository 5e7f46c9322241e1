/*
 * Handles a tap on an entry in the child column of the area popup. It records the sub-area and
 * resets paging, then sets both area ids on the shared request. It relabels tab 2 and asks for the
 * list before it closes the popup.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.MenuItem;

/**
 * A tap on a sub-area filters the list by it (and its area) from page 1.
 */
class HotSeachInfoAreaChildItemClickListener implements AdapterView.OnItemClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoAreaChildItemClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.subAreaIndex = position;
		act.pageIndex = 1;
		act.childCategoryAdapter.setHighLightId(act.subAreaIndex);
		act.childCategoryAdapter.notifyDataSetInvalidated();
		// areaIndex was set by the last tap on the root column, so the sub-area is looked up under
		// the same root the child column was built from.
		MenuItem area = act.menuInfo.getAreaMenuListItems().get(act.areaIndex);
		act.requestParams.AreaId = area.getMenuId();
		// Example: with areaIndex 2 and position 1, AreaId is root 2's id and partareaid is the id
		// of root 2's second sub-entry.
		act.requestParams.partareaid = area.getItems().get(act.subAreaIndex).getMenuId();
		act.tabText2.setText(area.getItems().get(act.subAreaIndex).getMenuName());
		act.progressBar.setVisibility(View.VISIBLE);
		act.requestShopList();
		act.popupWindow.dismiss();
		// The arrow is reset here directly, and the dismiss listener resets it too.
		act.tabIcon2.setImageResource(R.drawable.arrow_down);
	}
}
