/*
 * Callback for the personal page order-count request. The counts are taken from the raw text in
 * cacheResponse, and message 1 is the code that PersonalPageOrderHandler turns into the three
 * count labels. onError and onFailed add nothing to the base callback's handling.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;

import com.obtenix.yangche.domain.entity.UserOrderEntity;
import com.obtenix.yangche.jsonparser.JsonParser;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;

class PersonalPageOrderCountCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {

    final PersonalPageFragment fragment;

    PersonalPageOrderCountCallback(PersonalPageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void objectLoaded(Object obj) {
        // The loaded object is only cast here and sent nowhere; a value that is not a
        // UserOrderEntity would throw ClassCastException.
        final UserOrderEntity orderEntity = (UserOrderEntity) obj;
    }

    /**
     * The counts are parsed from the raw response here. They reach the views only as message 1 on
     * orderHandler.
     */
    @Override
    public void cacheResponse(String response) {
        // The base class's cacheResponse runs first, then the same string is parsed for the
        // counts.
        super.cacheResponse(response);
        UserOrderEntity orderEntity = JsonParser.getOrderCountInfo(response);
        // If getOrderCountInfo returns null, no message is sent and the count views keep their
        // current text.
        if (orderEntity != null) {
            // A new Message is built instead of a pooled one; sendMessage on orderHandler makes
            // that handler its target.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = orderEntity;
            fragment.orderHandler.sendMessage(msg);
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
