/*
 * Runnable that resets the near page's shop-list paging to page 1 and posts the shop search
 * request again, so the list reloads from the start.
 */
package com.obtenix.yangche.activity.fragment;

/**
 * 从第一页重新加载商铺列表
 */
 class NearPageFirstPageTask implements Runnable {

	final NearPageFragment nearPageFragment;
	//初始化
	NearPageFirstPageTask(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void run() {
		
		//设置pageindex为1，进行分页加载
		nearPageFragment.pageIndex = 1;
		//请求
		nearPageFragment.postAllSellerList(nearPageFragment, "http://gc.carcare.example/api/Shop/PostSearchShopList");
	}

}
