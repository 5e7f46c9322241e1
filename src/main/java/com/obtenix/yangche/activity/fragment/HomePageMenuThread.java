package com.obtenix.yangche.activity.fragment;

import android.os.Message;

import com.obtenix.yangche.domain.Menu;
import com.obtenix.yangche.tools.DataFactory;

import java.util.ArrayList;

// 首页菜单数据加载线程

class HomePageMenuThread extends Thread {

    final HomePageFragment fragment;

    HomePageMenuThread(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This runs on the worker thread. The list reaches the UI only through message 110 to
        // dataHandler.
        ArrayList<Menu> menuList = DataFactory.GetHomeMenu(fragment);
        Message msg = fragment.dataHandler.obtainMessage(110, menuList);
        fragment.dataHandler.sendMessage(msg);
    }
}
