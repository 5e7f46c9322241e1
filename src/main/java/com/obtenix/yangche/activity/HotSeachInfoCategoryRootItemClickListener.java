/*
 * Builds the child column of the category popup from the tapped root category. It reads
 * getGoodsMenuListItems, where the area version reads getAreaMenuListItems. Nothing is requested
 * until a sub-category is tapped.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.domain.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A tap on a root entry highlights it and lists its sub-entries in the child column.
 */
class HotSeachInfoCategoryRootItemClickListener implements AdapterView.OnItemClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoCategoryRootItemClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.childLayout.setVisibility(View.VISIBLE);
		act.categoryIndex = position;
		// Reset to 0, so a newly tapped root opens with its first sub-category highlighted.
		act.subCategoryIndex = 0;
		act.rootCategoryAdapter.setHighLightId(act.categoryIndex);
		act.rootCategoryAdapter.notifyDataSetInvalidated();
		ArrayList<HashMap<String, Object>> subItems = new ArrayList<HashMap<String, Object>>();
		// Example: a root with three sub-categories produces three maps in menu order, each with a
		// name and a goods count.
		List<MenuItem> list = act.menuInfo.getGoodsMenuListItems().get(position).getItems();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", list.get(i).getMenuName());
			map.put("count", list.get(i).getGoodsCount());
			subItems.add(map);
		}
		// The adapter is replaced so that the child listener's highlight call reaches this column.
		act.childCategoryAdapter = new CategoryListAdapter(act, subItems, act.subCategoryIndex);
		act.childListView.setAdapter(act.childCategoryAdapter);
		act.childCategoryAdapter.notifyDataSetChanged();
	}
}
