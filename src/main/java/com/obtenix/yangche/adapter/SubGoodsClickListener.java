/*
 * Opens the detail page for one goods row. A tap on ll_item stores "servicepage" through
 * setpaygoods, then starts GoodsDetailsWebActivity with the goods URL as order_url and its name as
 * title.
 */
package com.obtenix.yangche.adapter;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.R;
import com.obtenix.yangche.activity.GoodsDetailsWebActivity;
import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.tools.SharedPerUtils;

class SubGoodsClickListener implements View.OnClickListener {
    final SubGoodsAdapter adapter;
    private final Goods goods;

    SubGoodsClickListener(SubGoodsAdapter subGoodsAdapter, Goods rowGoods) {
        adapter = subGoodsAdapter;
        goods = rowGoods;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            // Any other view id falls to default and does nothing, not even the preference write.
            case R.id.ll_item:
                SharedPerUtils.getInstanse(adapter.activity).setpaygoods("servicepage");
                Intent intent = new Intent(adapter.activity, GoodsDetailsWebActivity.class);
                intent.putExtra("order_url", goods.getGoodsUrl());
                intent.putExtra("title", goods.getName());
                adapter.activity.startActivity(intent);
                break;
        }
    }
}
