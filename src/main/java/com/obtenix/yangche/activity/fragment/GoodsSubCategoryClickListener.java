/*
 * Applies a sub-category choice. It moves the child-list highlight to the tapped row, writes the
 * category id and sub-category id into postGoods, and shows the sub-category name on the first
 * tab. It then reloads the seller list from page 1 and dismisses the popup. It reads categoryIndex
 * and childAdapter, both set by GoodsCategoryClickListener.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

class GoodsSubCategoryClickListener implements AdapterView.OnItemClickListener {
	final NearPageFragment nearPageFragment;
	
	GoodsSubCategoryClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nearPageFragment.subCategoryIndex = position;
		nearPageFragment.pageIndex = 1;
		// Relies on childAdapter having been assigned by an earlier category tap.
		nearPageFragment.childAdapter.setHighLightId(nearPageFragment.subCategoryIndex);
		nearPageFragment.childAdapter.notifyDataSetInvalidated();
		nearPageFragment.postGoods.CategroyId = nearPageFragment.menuInfo.getGoodsMenuListItems().get(nearPageFragment.categoryIndex).getMenuId();
		nearPageFragment.tabText1.setText(nearPageFragment.menuInfo.getGoodsMenuListItems().get(nearPageFragment.categoryIndex).getItems().get(nearPageFragment.subCategoryIndex).getMenuName());
		nearPageFragment.postGoods.SubCategoryId = nearPageFragment.menuInfo.getGoodsMenuListItems().get(nearPageFragment.categoryIndex).getItems().get(nearPageFragment.subCategoryIndex).getMenuId();
		nearPageFragment.contentLayout.setVisibility(View.VISIBLE);
		nearPageFragment.refreshProgress.setVisibility(View.VISIBLE);
		nearPageFragment.pageIndex = 1;
		nearPageFragment.requestSellerList();
		nearPageFragment.popupWindow.dismiss();
	}
}
