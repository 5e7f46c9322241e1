/*
 * Messages sent to the home page end up here and go only to Handler's own handleMessage, which
 * does nothing with them.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Handler;
import android.os.Message;

// 首页消息处理器

class HomePageUiHandler extends Handler {

    final HomePageFragment fragment;

    HomePageUiHandler(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
