/*
 * Performs the hot topic request, which takes fragment.searchShop, on a worker thread and posts
 * whatever it returns to dataHandler, so only that handler touches views.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Message;

import com.obtenix.yangche.domain.entity.HotTopicEntity;
import com.obtenix.yangche.tools.DataFactory;

/**
 * 热门话题（爆炸区）加载线程：DataFactory.PostHotTopiclist，结果以消息111交给dataHandler
 */
class HomePageExplosionThread extends Thread {

	final HomePageFragment fragment;

	HomePageExplosionThread(HomePageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		HotTopicEntity result = DataFactory.PostHotTopiclist(fragment, fragment.searchShop);
		Message msg = fragment.dataHandler.obtainMessage(111, result);
		fragment.dataHandler.sendMessage(msg);
	}
}
