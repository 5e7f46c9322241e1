/*
 * Handles the topic list response for TopicPageFragment. When errCode is "0", the topic list goes
 * into the static topic_List and MESSAGE_TOPIC_UPDATE_VIEW is sent; any other code shows errMsg in
 * a centered toast. onError stops refreshing, hides the wait indicator and shows a toast only for
 * a socket timeout.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Context;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.obtenix.yangche.config.ErrorState;
import com.obtenix.yangche.domain.entity.TopicFEntity;
import com.obtenix.yangche.net.network.GalHttpRequest;
import com.obtenix.yangche.net.network.RootPojo;
import com.obtenix.yangche.tools.BiHuToast;

/**
 * Stores the result in TopicPageFragment's static fields, then asks dataHandler to render it.
 */
class TopicPageLoadCallback extends GalHttpRequest.GalHttpLoadObjectCallBack {

    final TopicPageFragment fragment;

    TopicPageLoadCallback(TopicPageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void objectLoaded(Object obj) {

        // The wait indicator is hidden before any check, so a null result also clears it.
        fragment.HideWait();
        if (obj != null) {
            TopicPageFragment.infoEntity = (TopicFEntity) obj;
            if (TopicPageFragment.infoEntity.getErrCode().equals("0")) {
                // topic_List is set before the message is sent, because the message carries no
                // object and the handler reads the static field.
                TopicPageFragment.topic_List = TopicPageFragment.infoEntity
                        .getFentity().getToicInfoList();
                Message msg = new Message();
                msg.what = TopicPageFragment.MESSAGE_TOPIC_UPDATE_VIEW;
                fragment.dataHandler.sendMessage(msg);

                // The list is shown here ahead of the handler, which may hide it again for an
                // empty first page.
                fragment.emptyLayout.setVisibility(LinearLayout.GONE);
                fragment.topicListView.setVisibility(ListView.VISIBLE);

            } else {
                BiHuToast.showCenter(fragment,
                        TopicPageFragment.infoEntity.getErrMsg());
            }
        }
    }

    @Override
    public void cacheResponse(String response) {
        super.cacheResponse(response);
    }

    @Override
    public void onError(RootPojo baseInfo, Throwable error) {
        super.onError(baseInfo, error);
        fragment.stopRefreshing();
        fragment.HideWait();
        // baseInfo must be non-null for this equals call. Only the SOKETOUTTIME state shows the
        // no-network toast; other errors pass silently.
        if (baseInfo.equals(ErrorState.SOKETOUTTIME))
            BiHuToast.showNoWiftToast(fragment);
    }

    @Override
    public void onFailed() {
        super.onFailed();
    }
}
