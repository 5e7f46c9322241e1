package com.obtenix.yangche.adapter;

import android.os.Message;

import com.obtenix.yangche.domain.Goods;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.tools.DataFactory;

import java.util.ArrayList;

/**
 * Fetches more goods for one shop and appends them to that shop's item list. It writes into the
 * adapter's shared postGoods before posting, holding the adapter's lock until the request is sent.
 */
class ShopGoodsMoreThread extends Thread {
    final ServiceShopClickListener listener;
    private final ShopGoods goods;

    ShopGoodsMoreThread(ServiceShopClickListener clickListener, ShopGoods shopGoods) {
        listener = clickListener;
        goods = shopGoods;
    }

    @Override
    public void run() {
        ArrayList arraylist = new ArrayList();
        synchronized (listener.adapter) {
            listener.adapter.postGoods.shopid = goods.getShopId();
            listener.adapter.postGoods.pageIndex = "2";
            arraylist = DataFactory.PostMoreShopGoods(listener.adapter.activity, listener.adapter.postGoods);
        }
        // Items are appended on this worker thread before the refresh message is sent, so the
        // handler redraws with them already in place.
        for (int i = 0; i < arraylist.size(); i++) {
            goods.getItems().add((Goods) arraylist.get(i));
        }

        // The fetched batch travels as obj. The handler refreshes only if the batch is non-empty.
        Message message = listener.adapter.refreshHandler.obtainMessage(108, arraylist);
        listener.adapter.refreshHandler.sendMessage(message);
    }
}
