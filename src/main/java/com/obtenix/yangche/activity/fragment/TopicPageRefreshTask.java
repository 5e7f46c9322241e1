/*
 * Runnable that resets pageIndex to 1 and then calls postTopicList, so the page handler treats the
 * result as a full refresh.
 */
package com.obtenix.yangche.activity.fragment;

// 话题列表页面刷新数据任务

class TopicPageRefreshTask implements Runnable {

    final TopicPageFragment fragment;

    TopicPageRefreshTask(TopicPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageIndex = 1;
        fragment.postTopicList(fragment);
    }
}
