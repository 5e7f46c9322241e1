/*
 * Receives the home page hot-goods response and passes only its goods list, not the whole entity,
 * to the fragment's dataHandler as message 108, leaving all display to that handler. onError logs
 * and shows the no-network toast, while onFailed only logs.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;

import com.obtenix.yangche.domain.entity.HotGoodsEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.Log;

class HomePageHotGoodsCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {

    final HomePageFragment fragment;

    HomePageHotGoodsCallback(HomePageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void objectLoaded(Object obj) {

        // A null result sends no message, so the goods area keeps whatever it showed before.
        if (obj != null) {
            HotGoodsEntity hotGoodsEntity = (HotGoodsEntity) obj;
            Message msg = fragment.dataHandler.obtainMessage(108,
                    hotGoodsEntity.getGoodsList());
            fragment.dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(RootPojo baseInfo, Throwable error) {
        super.onError(baseInfo, error);
        Log.d("erroe", "onError");
        // Only onError shows the toast; onFailed below runs the base handling and a log line.
        BiHuToast.showNoWiftToast(fragment);
    }

    @Override
    public void onFailed() {
        super.onFailed();
        Log.d("erroe", "onError");
    }
}
