/*
 * Runs on the looper of the thread that creates it, so the list, adapter and menu change there. A
 * page of shops also replaces the menu with the one it carries.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;

/**
 * Applies what the search threads post: what 108 a page of shops, what 109 the menu info.
 */
class SearchHandler extends Handler {
	final NearSearchActivity act;

	SearchHandler(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 108:
			act.contentLayout.setVisibility(View.VISIBLE);
			act.goodsInfo = (ListShopGoodsInfo) msg.obj;
			act.menuInfo = act.goodsInfo.getListMenuInfo();
			// An empty page leaves whatever rows the adapter already holds on screen.
			if (!act.goodsInfo.getShopGoodsList().isEmpty()) {
				act.nearShopAdapter.setListPageItems(act.goodsInfo.getShopGoodsList());
				act.nearShopAdapter.notifyDataSetChanged();
			}
			break;
		case 109:
			act.menuInfo = (ListMenuInfo) msg.obj;
			break;
		default:
			break;
		}
	}
}
