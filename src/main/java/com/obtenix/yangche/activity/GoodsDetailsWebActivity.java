package com.obtenix.yangche.activity;

import android.os.Bundle;

/**
 * Shows a goods page (extras "order_url", "title"), its links routed as on a shop's page.
 */
public class GoodsDetailsWebActivity extends SellerDetailsWebActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		logTag = "GoodsDetailsWebActivity";
		pageName = "商品详情页";
		super.onCreate(savedInstanceState);
	}
}
