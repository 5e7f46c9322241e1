package com.obtenix.yangche.activity;

/**
 * Loads the page onLoadMore has moved pageIndex to.
 */
class AllShopLoadMoreTask implements Runnable {
	final AllShopActivity act;

	AllShopLoadMoreTask(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		act.postAllSellerList(act, "http://api.carshop.example/api/Shop/PostSearchShopList");
	}
}
