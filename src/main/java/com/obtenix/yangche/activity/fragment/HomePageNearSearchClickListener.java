/*
 * Opens NearSearchActivity when the home page search entry is clicked; unlike the all-shops entry,
 * it makes no network check and adds no extras.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.NearSearchActivity;

// 首页搜索点击监听器

class HomePageNearSearchClickListener implements View.OnClickListener {

    final HomePageFragment fragment;

    HomePageNearSearchClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent searchIntent = new Intent(fragment, NearSearchActivity.class);
        fragment.startActivity(searchIntent);
    }
}
