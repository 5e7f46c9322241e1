/*
 * Handles a tap on a top-level area row in the area popup. It records the chosen area, resets the
 * sub-area choice, highlights the tapped row in the root list and fills the child list with that
 * area's sub-areas. No seller request is made here: AreaSubClickListener later reads the areaIndex
 * and partAreaIndex set by this tap.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.adapter.CategoryListAdapter;
import com.obtenix.yangche.domain.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AreaClickListener implements AdapterView.OnItemClickListener {
	final NearPageFragment nearPageFragment;
	
	AreaClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		nearPageFragment.areaIndex = position;
		// Reset so a sub-area index from a previously chosen area is not applied to this area's
		// list.
		nearPageFragment.partAreaIndex = 0;
		nearPageFragment.rootAdapter.setHighLightId(nearPageFragment.areaIndex);
		nearPageFragment.rootAdapter.notifyDataSetInvalidated();
		nearPageFragment.childLayout.setVisibility(View.VISIBLE);
		// Reads the menu that ShopGoodsHandler stores on message 888, so this tap relies on that
		// load having finished.
		List<MenuItem> list = nearPageFragment.menuInfo.getAreaMenuListItems().get(position).getItems();
		ArrayList<HashMap<String, Object>> tempList = new ArrayList<HashMap<String,Object>>();
		// Each sub-area becomes a map with "name" and "count" keys, the form handed to
		// CategoryListAdapter below.
		for (int i = 0; i < list.size(); i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("name", list.get(i).getMenuName());
			map.put("count", list.get(i).getGoodsCount());
			tempList.add(map);
		}
		CategoryListAdapter adapter = new CategoryListAdapter(nearPageFragment, tempList, nearPageFragment.partAreaIndex);
		// Kept as the child adapter, so the sub-item tap highlights the list on screen.
		nearPageFragment.childAdapter = adapter;
		nearPageFragment.childListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
