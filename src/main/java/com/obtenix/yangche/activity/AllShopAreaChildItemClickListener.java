/*
 * Applies a sub-area choice. It stores the position, resets paging to page 1 and moves the
 * highlight in the child column. It then copies the area id and sub-area id from menuInfo into
 * shopGoodsRequest, relabels tab 2, starts the list request and closes the popup.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.domain.MenuItem;

/**
 * A tap on a sub-area filters the list by it (and its area) from page 1.
 */
class AllShopAreaChildItemClickListener implements AdapterView.OnItemClickListener {
	final AllShopActivity act;

	AllShopAreaChildItemClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.partAreaIndex = position;
		act.pageIndex = 1;
		act.childAdapter.setHighLightId(act.partAreaIndex);
		act.childAdapter.notifyDataSetInvalidated();
		// areaIndex holds the root row last tapped, so the sub-area position is looked up under
		// that area. menuInfo is set here because the popup opens only once it is non-null.
		MenuItem area = act.menuInfo.getAreaMenuListItems().get(act.areaIndex);
		act.shopGoodsRequest.AreaId = area.getMenuId();
		act.shopGoodsRequest.partareaid = area.getItems().get(act.partAreaIndex).getMenuId();
		act.tabText2.setText(area.getItems().get(act.partAreaIndex).getMenuName());
		act.refreshProgress.setVisibility(View.VISIBLE);
		act.requestShopList();
		act.popupWindow.dismiss();
		act.tabIcon2.setImageResource(R.drawable.arrow_down);
	}
}
