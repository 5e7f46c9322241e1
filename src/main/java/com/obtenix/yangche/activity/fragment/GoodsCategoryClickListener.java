/*
 * Handles a tap on a top-level goods category. It records categoryIndex, resets subCategoryIndex
 * to 0, highlights the tapped row in the root list and rebuilds the child list from that
 * category's sub-categories. The query is left alone until GoodsSubCategoryClickListener reads
 * these two indexes.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.domain.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class GoodsCategoryClickListener implements AdapterView.OnItemClickListener {
	final NearPageFragment nearPageFragment;
	
	GoodsCategoryClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nearPageFragment.childLayout.setVisibility(View.VISIBLE);
		nearPageFragment.categoryIndex = position;
		// Reset so a sub-category index from a previously chosen category is not applied to this
		// category's list.
		nearPageFragment.subCategoryIndex = 0;
		nearPageFragment.rootAdapter.setHighLightId(nearPageFragment.categoryIndex);
		// Invalidating the root adapter makes the list redraw, so the highlight moves to the
		// tapped row.
		nearPageFragment.rootAdapter.notifyDataSetInvalidated();
		ArrayList<HashMap<String, Object>> tempList = new ArrayList<HashMap<String,Object>>();
		// Reads the menu that ShopGoodsHandler stores on message 888, so this tap relies on that
		// load having finished.
		List<MenuItem> list = nearPageFragment.menuInfo.getGoodsMenuListItems().get(position).getItems();
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", list.get(i).getMenuName());
			map.put("count", list.get(i).getGoodsCount());
			tempList.add(map);
		}
		CategoryListAdapter adapter = new CategoryListAdapter(nearPageFragment, tempList, nearPageFragment.subCategoryIndex);
		// Kept as the child adapter, so the sub-item tap highlights the list on screen.
		nearPageFragment.childAdapter = adapter;
		nearPageFragment.childListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
