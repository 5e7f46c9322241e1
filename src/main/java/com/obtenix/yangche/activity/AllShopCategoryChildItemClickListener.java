/*
 * Applies a sub-category choice in the same way a sub-area is applied. It stores the position,
 * resets the page to 1 and moves the highlight. It then writes the category id and sub-category id
 * into shopGoodsRequest, relabels tab 1, requests the list and closes the popup.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.domain.MenuItem;

/**
 * A tap on a sub-category filters the list by it (and its category) from page 1.
 */
class AllShopCategoryChildItemClickListener implements AdapterView.OnItemClickListener {
	final AllShopActivity act;

	AllShopCategoryChildItemClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.subCategoryIndex = position;
		act.pageIndex = 1;
		act.childAdapter.setHighLightId(act.subCategoryIndex);
		act.childAdapter.notifyDataSetInvalidated();
		// categoryIndex holds the root row last tapped in the category popup, and the sub-category
		// position is read under that category.
		MenuItem category = act.menuInfo.getGoodsMenuListItems().get(act.categoryIndex);
		act.shopGoodsRequest.CategroyId = category.getMenuId();
		act.shopGoodsRequest.SubCategoryId = category.getItems().get(act.subCategoryIndex).getMenuId();
		act.tabText1.setText(category.getItems().get(act.subCategoryIndex).getMenuName());
		act.contentLayout.setVisibility(View.VISIBLE);
		act.refreshProgress.setVisibility(View.VISIBLE);
		act.requestShopList();
		act.popupWindow.dismiss();
	}
}
