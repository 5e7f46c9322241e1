/*
 * Handles a tap on a row of the home page hot-topic list by reading rightTopicList at the tapped
 * position. Unlike the hot-topic slots, it logs nothing and sends no analytics event. An isLogin
 * flag of "0" opens TopicWebDetailsActivity. A flag of "1" opens TopicTeQuanWebActivity when
 * logged in, or UserLoginActivity otherwise. Each intent carries the row's URL and title.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obtenix.yangche.activity.TopicTeQuanWebActivity;
import com.obtenix.yangche.activity.TopicWebDetailsActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.tools.SharedPerUtils;

// 热门话题列表项点击监听器

class HomePageHotTopicItemClickListener implements AdapterView.OnItemClickListener {

    final HomePageFragment fragment;

    HomePageHotTopicItemClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position is used directly as the index, so the list view must show rightTopicList in the
        // same order, with no header rows shifting positions. getIsLogin must not return null. A
        // flag other than "0" or "1" makes the tap do nothing.
        if (fragment.rightTopicList.get(position)
                .getIsLogin().equals("0")) {
            Intent webdetailsIntent = new Intent(fragment,
                    TopicWebDetailsActivity.class);
            webdetailsIntent
                    .putExtra(
                            "order_url",
                            fragment.rightTopicList
                                    .get(position).getHrefUrl());
            webdetailsIntent.putExtra("topic_name",
                    fragment.rightTopicList.get(position)
                            .getTopicTitle());
            // The plain path sets to_tequan to "to_normal"; the privileged path below sets it to
            // "to_tequan".
            webdetailsIntent.putExtra("to_tequan", "to_normal");
            fragment.startActivity(webdetailsIntent);
        } else if (fragment.rightTopicList.get(position)
                .getIsLogin().equals("1")) {
            // Login state is read from SharedPerUtils on each tap.
            if (SharedPerUtils.getInstanse(fragment).getUserLoginState()) {
                Intent webdetailsIntent = new Intent(fragment,
                        TopicTeQuanWebActivity.class);
                webdetailsIntent
                        .putExtra(
                                "order_url",
                                fragment.rightTopicList
                                        .get(position).getHrefUrl());
                webdetailsIntent
                        .putExtra(
                                "topic_name",
                                fragment.rightTopicList
                                        .get(position).getTopicTitle());
                webdetailsIntent.putExtra("to_tequan", "to_tequan");
                fragment.startActivity(webdetailsIntent);
            } else {
                // Without login, the login screen gets the URL and title, with the marker under
                // to_login instead of to_tequan.
                Intent loginIntent = new Intent(fragment,
                        UserLoginActivity.class);
                loginIntent
                        .putExtra(
                                "order_url",
                                fragment.rightTopicList
                                        .get(position).getHrefUrl());
                loginIntent.putExtra("topic_name",
                        fragment.rightTopicList.get(position)
                                .getTopicTitle());
                loginIntent.putExtra("to_login", "to_tequan");
                fragment.startActivity(loginIntent);
            }
        }
    }
}
