/*
 * Applies a sort choice: it stores the position, sends it to the server as sequenceType, reloads
 * from page 1, relabels tab 3 and closes the popup.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;

/**
 * A tap on a sort option sends its position as sequenceType and reloads from page 1.
 */
class AllShopSortItemClickListener implements AdapterView.OnItemClickListener {
	final AllShopActivity act;

	AllShopSortItemClickListener(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.sequenceIndex = position;
		// The position becomes the string value itself, so row 2 sends "2". sortOptions is read at
		// the same index for the tab label.
		act.shopGoodsRequest.sequenceType = "" + act.sequenceIndex;
		act.refreshProgress.setVisibility(View.VISIBLE);
		act.pageIndex = 1;
		act.requestShopList();
		act.tabText3.setText(act.sortOptions[act.sequenceIndex]);
		act.popupView.setVisibility(View.GONE);
		act.popupWindow.dismiss();
		act.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
}
