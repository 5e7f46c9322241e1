/*
 * Opens the shop detail page for a tapped row of the near page's shop list, passing the shop's URL
 * and name as the order_url and title extras.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.activity.SellerDetailsWebActivity;
import com.obtenix.yangche.domain.ShopGoods;

/**
 * 列表项点击监听器
 */
class NearPageItemClickListener implements AdapterView.OnItemClickListener {

	final NearPageFragment nearPageFragment;
	//初始化
	NearPageItemClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		//当前点击的商铺信息
		 ShopGoods shopGoods ;
		 
		 // Row 0 has no shop behind it; the adapter is read at position minus one, so tapping row
		 // 3 opens item 2.
		 if(position != 0){
		 shopGoods = nearPageFragment.nearShopAdapter.getItem(position-1);
		 Intent intent = new Intent(nearPageFragment, SellerDetailsWebActivity.class);
		 
		 intent.putExtra("order_url", shopGoods.getShopUrl());
		 intent.putExtra("title", shopGoods.getName());
		 nearPageFragment.startActivity(intent);
		 
		 }

	
	}
	
}
