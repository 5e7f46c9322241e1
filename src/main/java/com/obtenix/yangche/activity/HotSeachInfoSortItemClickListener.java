/*
 * Applies a picked sort order. The index is stored in sortIndex for the tab label and is also
 * sent, as text, in the request.
 */
package com.obtenix.yangche.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.R;

/**
 * A tap on a sort option sends its position as sequenceType and reloads from page 1.
 */
class HotSeachInfoSortItemClickListener implements AdapterView.OnItemClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoSortItemClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		act.sortIndex = position;
		// Example: the third option (position 2) sends sequenceType "2" and labels tab 3 with
		// sortItems[2].
		act.requestParams.sequenceType = "" + act.sortIndex;
		act.progressBar.setVisibility(View.VISIBLE);
		act.pageIndex = 1;
		act.requestShopList();
		act.tabText3.setText(act.sortItems[act.sortIndex]);
		// Both popupView and the window are hidden before tab 3's arrow is reset.
		act.popupView.setVisibility(View.GONE);
		act.popupWindow.dismiss();
		act.tabIcon3.setImageResource(R.drawable.arrow_down);
	}
}
