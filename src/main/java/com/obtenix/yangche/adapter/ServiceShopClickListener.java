/*
 * Handles taps inside one shop entry of the service list. The "more" row starts a
 * ShopGoodsMoreThread for this shop, so the fetch runs off the calling thread. The header stores
 * "servicepage" through setpaygoods and opens SellerDetailsWebActivity with the shop's URL and
 * name.
 */
package com.obtenix.yangche.adapter;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.SellerDetailsWebActivity;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.tools.SharedPerUtils;

class ServiceShopClickListener implements View.OnClickListener {
    final ServiceAdapter adapter;
    private final ShopGoods goods;

    ServiceShopClickListener(ServiceAdapter serviceAdapter, ShopGoods shopGoods) {
        adapter = serviceAdapter;
        goods = shopGoods;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                return;

            // The listener returns at once. The thread appends the fetched goods and posts message
            // 108, which refreshes the list later.
            case R.id.ll_business_list_item_more:
                (new ShopGoodsMoreThread(this, goods)).start();
                return;

            case R.id.ll_business_header:
                SharedPerUtils.getInstanse(adapter.activity).setpaygoods("servicepage");
                Intent intent = new Intent(adapter.activity, SellerDetailsWebActivity.class);
                intent.putExtra("order_url", goods.getShopUrl());
                intent.putExtra("title", goods.getName());
                adapter.activity.startActivity(intent);
                break;
        }
    }
}
