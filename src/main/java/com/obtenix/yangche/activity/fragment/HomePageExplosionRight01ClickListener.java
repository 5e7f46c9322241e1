/*
 * Handles a click on the first right-hand hot-topic slot of the home page, which shows entry 1 of
 * leftTopicList, not a separate right list. It logs the click and reports the bihu_hotSubject
 * event to Umeng analytics before choosing a screen by the topic's isLogin flag. A flag of "0"
 * opens TopicWebDetailsActivity. A flag of "1" opens TopicTeQuanWebActivity when logged in, or
 * UserLoginActivity otherwise. Each intent carries the topic's URL and title.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.TopicTeQuanWebActivity;
import com.obtenix.yangche.activity.TopicWebDetailsActivity;
import com.obtenix.yangche.activity.UserLoginActivity;
import com.obtenix.yangche.tools.Log;
import com.obtenix.yangche.tools.SharedPerUtils;
import com.umeng.analytics.MobclickAgent;

// 首页热门话题右侧第一个区域点击监听器

class HomePageExplosionRight01ClickListener implements View.OnClickListener {

    final HomePageFragment fragment;

    HomePageExplosionRight01ClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Log.d("explosion", "ll_right01_explosion");
        MobclickAgent.onEvent(fragment, "bihu_hotSubject");
        // leftTopicList must hold at least two entries, and getIsLogin must not return null. A
        // flag other than "0" or "1" does nothing past the log and the analytics event.
        if (fragment.leftTopicList.get(1).getIsLogin()
                .equals("0")) {
            Intent webdetailsIntent = new Intent(fragment,
                    TopicWebDetailsActivity.class);
            webdetailsIntent.putExtra("order_url",
                    fragment.leftTopicList.get(1)
                            .getHrefUrl());
            webdetailsIntent
                    .putExtra("topic_name",
                            fragment.leftTopicList.get(1)
                                    .getTopicTitle());
            // The plain path sets to_tequan to "to_normal"; the privileged path below sets it to
            // "to_tequan".
            webdetailsIntent.putExtra("to_tequan", "to_normal");
            fragment.startActivity(webdetailsIntent);
        } else if (fragment.leftTopicList.get(1)
                .getIsLogin().equals("1")) {
            // Login state is read from SharedPerUtils on every click rather than cached.
            if (SharedPerUtils.getInstanse(fragment).getUserLoginState()) {
                Intent webdetailsIntent = new Intent(fragment,
                        TopicTeQuanWebActivity.class);
                webdetailsIntent
                        .putExtra(
                                "order_url",
                                fragment.leftTopicList
                                        .get(1).getHrefUrl());
                webdetailsIntent
                        .putExtra(
                                "topic_name",
                                fragment.leftTopicList
                                        .get(1).getTopicTitle());
                webdetailsIntent.putExtra("to_tequan", "to_tequan");
                fragment.startActivity(webdetailsIntent);
            } else {
                // Without login, the login screen gets the same URL and title, with the marker
                // under the key to_login instead of to_tequan.
                Intent loginIntent = new Intent(fragment,
                        UserLoginActivity.class);
                loginIntent
                        .putExtra(
                                "order_url",
                                fragment.leftTopicList
                                        .get(1).getHrefUrl());
                loginIntent.putExtra("topic_name",
                        fragment.leftTopicList.get(1)
                                .getTopicTitle());
                loginIntent.putExtra("to_login", "to_tequan");
                fragment.startActivity(loginIntent);
            }
        }
    }
}
