/*
 * Runnable that posts the near page's shop search again without touching pageIndex, so it fetches
 * whatever page the fragment currently holds.
 */
package com.obtenix.yangche.activity.fragment;

/*
 * 按当前页加载商铺列表
 * 
 */
 class NearPageLoadMoreTask implements Runnable {

	final NearPageFragment nearPageFragment;
	//初始化
	NearPageLoadMoreTask(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void run() {
		
		nearPageFragment .postAllSellerList(nearPageFragment, "http://gc.carcare.example/api/Shop/PostSearchShopList");
	}

}
