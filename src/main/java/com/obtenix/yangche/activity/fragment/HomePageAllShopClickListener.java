/*
 * Opens AllShopActivity from the home page when the all-shops entry is clicked, but only while
 * NetInfo reports a network; HomePageFragment serves as the Context for both checks and the
 * intent.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.AllShopActivity;
import com.obtenix.yangche.tools.BiHuToast;
import com.obtenix.yangche.tools.NetInfo;

// 首页全部商家点击监听器

class HomePageAllShopClickListener implements View.OnClickListener {

    final HomePageFragment fragment;

    HomePageAllShopClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no network, the no-network toast is shown and the return skips starting the
        // activity.
        if (!NetInfo.isNetworkAvailable(fragment)) {
            BiHuToast.showNoWiftToast(fragment);
            return;
        }
        Intent intent = new Intent(fragment, AllShopActivity.class);
        fragment.startActivity(intent);
    }
}
