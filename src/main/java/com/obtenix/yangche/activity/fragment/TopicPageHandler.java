/*
 * Renders the topic list page from TopicPageFragment's static topic_List whenever
 * MESSAGE_TOPIC_UPDATE_VIEW arrives; the message carries no data of its own. On page 1, the
 * adapter is cleared and refilled. Later pages hand the new items to updateTopicList without
 * clearing, and the page size decides how the list footer ends. A null list shows the empty layout
 * and a load error, and steps pageIndex back.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

class TopicPageHandler extends Handler {

    final TopicPageFragment fragment;

    TopicPageHandler(TopicPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case TopicPageFragment.MESSAGE_TOPIC_UPDATE_VIEW:
                try {
                    // With no list, pageIndex drops by one so that the next load asks for the same
                    // page again. Page 1 is never decremented, so the index stays at 1 or above.
                    if (TopicPageFragment.topic_List == null) {
                        fragment.emptyLayout.setVisibility(LinearLayout.VISIBLE);
                        fragment.topicListView.setVisibility(ListView.GONE);

                        fragment.topicListView.showLoadError();
                        if (fragment.pageIndex != 1)
                            fragment.pageIndex--;
                        return;
                    }
                    fragment.emptyLayout.setVisibility(LinearLayout.GONE);
                    fragment.topicListView.setVisibility(ListView.VISIBLE);
                    // Page 1 is a refresh. An empty first page shows the empty layout, yet the
                    // adapter is still cleared, the more button updated and refreshing stopped.
                    if (fragment.pageIndex == 1) {
                        if (TopicPageFragment.topic_List.size() == 0) {
                            fragment.emptyLayout.setVisibility(LinearLayout.VISIBLE);
                            fragment.topicListView
                                    .setVisibility(ListView.GONE);
                        }
                        fragment.topicAdapter.clearList();
                        fragment.topicAdapter
                                .updateTopicList(TopicPageFragment.topic_List);

                        fragment.updateMoreButton();

                        fragment.stopRefreshing();
                    } else if (TopicPageFragment.topic_List.size() > 0) {
                        // A later page shorter than pageSize is taken as the last, and the more
                        // footer is hidden. For example, with pageSize 10, a page of 7 items hides
                        // the footer, while 10 items only stops refreshing.
                        if (TopicPageFragment.topic_List.size() < fragment.pageSize)
                            fragment.topicListView.hideMore();
                        else {
                            fragment.stopRefreshing();
                        }
                        fragment.topicAdapter
                                .updateTopicList(TopicPageFragment.topic_List);
                    } else {
                        // An empty later page marks that all data has been loaded.
                        fragment.topicListView.showAllData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
