package com.obtenix.yangche.activity;

import com.obtenix.yangche.domain.entity.ListShopGoodsInfo;
import com.obtenix.yangche.tools.DataFactory;

/**
 * Loads one page of the service's shops off the main thread and posts it as what 108, arg1 = page.
 */
class ServicePageLoadThread extends Thread {
	final ServicePageActivity act;
	private final int page;

	ServicePageLoadThread(ServicePageActivity activity, int page) {
		act = activity;
		this.page = page;
	}

	@Override
	public void run() {
		ListShopGoodsInfo info = DataFactory.PostShopGoodsList(act.getApplicationContext(), act.postShopGoods);
		act.handler.sendMessage(act.handler.obtainMessage(108, page, 0, info));
	}
}
