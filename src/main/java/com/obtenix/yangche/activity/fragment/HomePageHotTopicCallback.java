/*
 * Receives the home page hot-topic response and sends the whole HotTopicEntity to dataHandler as
 * message 111, leaving the split into topic lists to that handler.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;

import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.Log;

class HomePageHotTopicCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {

    final HomePageFragment fragment;

    HomePageHotTopicCallback(HomePageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void objectLoaded(Object obj) {

        // A null result is dropped without any message.
        if (obj != null) {
            HotTopicEntity hotTopicEntity = (HotTopicEntity) obj;
            // obtainMessage takes a pooled Message and sets dataHandler as its target, so
            // sendMessage delivers it on that handler's thread.
            Message msg = fragment.dataHandler.obtainMessage(111,
                    hotTopicEntity);
            fragment.dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(RootPojo baseInfo, Throwable error) {
        // Errors and failures are only logged. Nothing is sent to dataHandler.
        super.onError(baseInfo, error);
        Log.d("erroe", "localHotTOPICDataonError");
    }

    @Override
    public void onFailed() {
        super.onFailed();
        Log.d("erroe", "localHotTOPICDataononFailed");
    }
}
