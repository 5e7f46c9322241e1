/*
 * Opens the seller web page for a tapped shop, passing the shop's URL under "order_url" and its
 * name under "title".
 */
package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.domain.ShopGoods;

/**
 * A tap on a shop opens its page. Position 0 is the list's header row.
 */
class HotSeachInfoItemClickListener implements AdapterView.OnItemClickListener {
	final HotSeachInfoActivity act;

	HotSeachInfoItemClickListener(HotSeachInfoActivity activity) {
		act = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position != 0) {
			// The header row shifts positions by one: a tap at position 3 opens adapter item 2.
			ShopGoods shopGoods = act.shopAdapter.getItem(position - 1);
			Intent intent = new Intent(act, SellerDetailsWebActivity.class);
			intent.putExtra("order_url", shopGoods.getShopUrl());
			intent.putExtra("title", shopGoods.getName());
			act.startActivity(intent);
		}
	}
}
