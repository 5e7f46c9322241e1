/*
 * Handles what 108 from ServicePageLoadThread on the main thread and ignores every other code. It
 * first hides the progress bar and both pull indicators, then updates the list and pull-to-load.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a loaded page of shops: page 1 replaces the list, later pages are appended.
 */
class ServicePageHandler extends Handler {
	final ServicePageActivity act;

	ServicePageHandler(ServicePageActivity activity) {
		act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 108) {
			return;
		}
		act.progressBar.setVisibility(View.GONE);
		act.listView.stopRefresh();
		act.listView.stopLoadMore();
		List<ShopGoods> shops = ((ListShopGoodsInfo) msg.obj).getShopGoodsList();
		if (msg.arg1 == 1) {
			// The list is copied into a new ArrayList before it replaces the adapter's items. The
			// no-data layout shows only when page 1 is empty.
			act.serviceAdapter.setListPageItems(new ArrayList<ShopGoods>(shops));
			act.serviceAdapter.notifyDataSetChanged();
			act.noDataLayout.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (shops.isEmpty()) {
			// An empty later page undoes the load-more increment, so the next pull asks for the
			// same page again.
			act.pageIndex--;
		} else {
			act.serviceAdapter.updateOrdericList(shops);
		}
		// Pull-to-load stays on only for a full page: 10 shops with pageSize 10 keep it on, while
		// 7 switch it off.
		act.listView.setPullLoadEnable(shops.size() >= act.pageSize);
	}
}
