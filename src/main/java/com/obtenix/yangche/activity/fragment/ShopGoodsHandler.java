/*
 * Receives results on the handler's thread and applies them to the fragment: message 888 stores
 * the loaded menu, and message 108 applies a page of sellers to the list. For page 1 it replaces
 * the list and switches between the content view and the no-data view. For later pages it appends
 * the rows and tells the list whether more pages remain. A null page result hides the content, and
 * for pages past the first it lowers pageIndex so the same page can be requested again.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.domain.entity.ShopGoodsListEntity;

class ShopGoodsHandler extends Handler {
	final NearPageFragment nearPageFragment;
	
	ShopGoodsHandler(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 888:
			// A null menu is ignored, so any earlier menuInfo stays in place.
			if (msg.obj != null) {
				nearPageFragment.menuInfo = (ListMenuInfo) msg.obj;
			}
			break;
		case 108:
			ListShopGoodsInfo goodsList = ((ShopGoodsListEntity) msg.obj).getShopGoodsListInfo();
			if (goodsList!= null) {
				nearPageFragment.shopGoodsInfo = goodsList;
				nearPageFragment.errorLayout.setVisibility(View.GONE);
				if (nearPageFragment.pageIndex == 1) {
					if (goodsList.getShopGoodsList().size() == 0) {
						nearPageFragment.contentLayout.setVisibility(View.GONE);
						nearPageFragment.refreshProgress.setVisibility(View.GONE);
						nearPageFragment.noDataLayout.setVisibility(View.VISIBLE);
					} else {
						nearPageFragment.contentLayout.setVisibility(View.VISIBLE);
						nearPageFragment.refreshProgress.setVisibility(View.GONE);
						nearPageFragment.noDataLayout.setVisibility(View.GONE);
					}
					nearPageFragment.nearShopAdapter.clearList();
					nearPageFragment.nearShopAdapter.updateOrdericList(goodsList.getShopGoodsList());
					nearPageFragment.updateLoadMoreState();
					nearPageFragment.stopLoading();
				} else {
					if (goodsList.getShopGoodsList().size() > 0) {
						// A short page, for example 7 rows when pageSize is 10, hides the
						// load-more footer; a full page of 10 only ends the loading state so
						// another page can be asked for.
						if (goodsList.getShopGoodsList().size() < nearPageFragment.pageSize) {
							nearPageFragment.listView.hideMore();
						} else {
							nearPageFragment.stopLoading();
						}
						nearPageFragment.nearShopAdapter.updateOrdericList(goodsList.getShopGoodsList());
						nearPageFragment.nearShopAdapter.notifyDataSetChanged();
					} else {
						// An empty later page means every row has already been loaded.
						nearPageFragment.listView.showAllData();
					}
					nearPageFragment.contentLayout.setVisibility(View.VISIBLE);
					nearPageFragment.refreshProgress.setVisibility(View.GONE);
					nearPageFragment.noDataLayout.setVisibility(View.GONE);
				} 
			} else {
				nearPageFragment.refreshProgress.setVisibility(View.GONE);
				nearPageFragment.contentLayout.setVisibility(View.GONE);
				nearPageFragment.listView.setVisibility(View.GONE);
				nearPageFragment.noDataLayout.setVisibility(View.VISIBLE);
				nearPageFragment.listView.showLoadError();
				if (nearPageFragment.pageIndex != 1) {
					--nearPageFragment.pageIndex;
				}
			}
			break;
		default:
			break;
		}
	}
}
