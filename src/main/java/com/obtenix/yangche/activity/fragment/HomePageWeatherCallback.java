/*
 * Receives the home page weather response, keeps it in the fragment's weatherEntity field and
 * hands the same object to dataHandler. Errors and failures get only the base callback's handling,
 * with no toast or log here.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;

import com.obtenix.yangche.domain.entity.WeaTherEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

class HomePageWeatherCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {

    final HomePageFragment fragment;

    HomePageWeatherCallback(HomePageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void objectLoaded(Object obj) {
        if (obj != null) {
            // The field is set before the message is sent, so fragment code can read weatherEntity
            // apart from the message. A null result leaves the earlier value in place.
            fragment.weatherEntity = (WeaTherEntity) obj;
            // Message 1025 carries the weather entity to dataHandler. A null result sends
            // nothing.
            Message msg = fragment.dataHandler.obtainMessage(1025,
                    fragment.weatherEntity);
            fragment.dataHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(RootPojo baseInfo, Throwable error) {
        super.onError(baseInfo, error);
    }

    @Override
    public void onFailed() {
        super.onFailed();
    }

}
