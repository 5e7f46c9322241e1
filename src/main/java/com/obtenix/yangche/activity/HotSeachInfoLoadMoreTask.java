package com.obtenix.yangche.activity;

/**
 * Loads the page onLoadMore has moved pageIndex to.
 */
class HotSeachInfoLoadMoreTask implements Runnable {
	final HotSeachInfoActivity act;

	HotSeachInfoLoadMoreTask(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.postAllSellerList(act, "http://api.carservice.example/api/Shop/PostSearchShopList");
	}
}
