/*
 * Stores the menu that the tab popups wait for and shows pages of shops. For a page it picks
 * between replacing and appending by pageIndex. It switches contentLayout, progressBar and
 * noDataLayout, and drives the list footer through hideMore, showAllData or showLoadError.
 */
package com.obtenix.yangche.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;

/**
 * Applies what the loaders post: what 888 carries the menu info, what 108 a page of shops.
 */
class HotSeachInfoHandler extends Handler {
	final HotSeachInfoActivity act;

	HotSeachInfoHandler(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 888:
			// A null menu keeps the previous menuInfo, so the tab buttons do nothing until a menu
			// has arrived.
			if (msg.obj != null) {
				act.menuInfo = (ListMenuInfo) msg.obj;
			}
			break;
		case 108:
			// The cast expects what 108 to carry a ShopGoodsListEntity, which is what
			// HotSeachInfoListCallback sends.
			ListShopGoodsInfo goodsList = ((ShopGoodsListEntity) msg.obj).getShopGoodsListInfo();
			if (goodsList != null) {
				act.shopGoodsInfo = goodsList;
				act.errorLayout.setVisibility(View.GONE);
				// Page 1 replaces the list, later pages are appended to it.
				if (act.pageIndex == 1) {
					// An empty first page replaces the list with the no-data view.
					if (goodsList.getShopGoodsList().size() == 0) {
						act.contentLayout.setVisibility(View.GONE);
						act.progressBar.setVisibility(View.GONE);
						act.noDataLayout.setVisibility(View.VISIBLE);
					} else {
						act.contentLayout.setVisibility(View.VISIBLE);
						act.progressBar.setVisibility(View.GONE);
						act.noDataLayout.setVisibility(View.GONE);
					}
					// The adapter is cleared before the new rows are added, so a reload does not
					// keep rows from an earlier filter.
					act.shopAdapter.clearList();
					act.shopAdapter.updateOrdericList(goodsList.getShopGoodsList());
					act.updateLoadMoreState();
					act.stopLoading();
				} else {
					if (goodsList.getShopGoodsList().size() > 0) {
						// A short page is treated as the last one. With pageSize 10, a page of 7
						// rows hides the load-more footer, while a page of 10 only ends the
						// loading state so another page can be requested.
						if (goodsList.getShopGoodsList().size() < act.pageSize) {
							act.listView.hideMore();
						} else {
							act.stopLoading();
						}
						act.shopAdapter.updateOrdericList(goodsList.getShopGoodsList());
						act.shopAdapter.notifyDataSetChanged();
					} else {
						// An empty later page tells the list that all data is loaded.
						act.listView.showAllData();
					}
					act.contentLayout.setVisibility(View.VISIBLE);
					act.progressBar.setVisibility(View.GONE);
					act.noDataLayout.setVisibility(View.GONE);
				}
			} else {
				act.progressBar.setVisibility(View.GONE);
				act.contentLayout.setVisibility(View.GONE);
				act.listView.setVisibility(View.GONE);
				act.noDataLayout.setVisibility(View.VISIBLE);
				act.listView.showLoadError();
				// A failed later page moves pageIndex back, so it again names the last page shown;
				// page 1 stays at 1.
				if (act.pageIndex != 1) {
					--act.pageIndex;
				}
			}
			break;
		default:
			break;
		}
	}
}
