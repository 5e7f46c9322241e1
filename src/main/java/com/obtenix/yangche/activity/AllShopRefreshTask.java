package com.obtenix.yangche.activity;

/**
 * Reloads the shop list from its first page.
 */
class AllShopRefreshTask implements Runnable {
	final AllShopActivity act;

	AllShopRefreshTask(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.pageIndex = 1;
		act.postAllSellerList(act, "http://api.carshop.example/api/Shop/PostSearchShopList");
	}
}
