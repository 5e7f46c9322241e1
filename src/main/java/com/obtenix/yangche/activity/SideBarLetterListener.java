/*
 * Moves the brand list to the first row of the touched letter, using only its first character. A
 * position of -1 means no brand under that letter, and the list does not move.
 */
package com.obtenix.yangche.activity;

import com.obtenix.yangche.widget.SideBar;

/**
 * 触摸右侧字母: 列表跳到该字母的第一个品牌
 */
class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
	final CarBandActivity carBandActivity;

	SideBarLetterListener(CarBandActivity carBandActivity) {
		this.carBandActivity = carBandActivity;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = carBandActivity.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			carBandActivity.listView.setSelection(position);
		}
	}
}
