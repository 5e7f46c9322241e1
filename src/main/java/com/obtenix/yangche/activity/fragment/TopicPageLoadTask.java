/*
 * Runnable that loads the topic list for the fragment's current pageIndex by calling
 * postTopicList.
 */
package com.obtenix.yangche.activity.fragment;

// 话题列表页面加载数据任务

class TopicPageLoadTask implements Runnable {

    final TopicPageFragment fragment;

    TopicPageLoadTask(TopicPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postTopicList(fragment);
    }
}
