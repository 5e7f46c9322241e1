package com.obtenix.yangche.activity;

/**
 * Reloads the shop list from its first page.
 */
class HotSeachInfoRefreshTask implements Runnable {
	final HotSeachInfoActivity act;

	HotSeachInfoRefreshTask(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.pageIndex = 1;
		act.postAllSellerList(act, "http://api.carservice.example/api/Shop/PostSearchShopList");
	}
}
