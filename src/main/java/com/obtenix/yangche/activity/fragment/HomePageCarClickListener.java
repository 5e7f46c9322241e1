/*
 * Routes a click on the home page car entry by the stored choose-car flag: if it is set,
 * PersonalMyCarActivity opens, otherwise CarBandActivity does.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.obtenix.yangche.activity.CarBandActivity;
import com.obtenix.yangche.activity.PersonalMyCarActivity;
import com.obtenix.yangche.tools.SharedPerUtils;

// 首页汽车点击监听器

class HomePageCarClickListener implements View.OnClickListener {

    final HomePageFragment fragment;

    HomePageCarClickListener(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both branches first write "homecar" through setfromchoosecar; only the started activity
        // differs. The SharedPerUtils instance is fetched on each call rather than kept.
        if (SharedPerUtils.getInstanse(fragment).getIsChooseCarInfo()) {
            SharedPerUtils.getInstanse(fragment).setfromchoosecar("homecar");
            Intent intent = new Intent(fragment, PersonalMyCarActivity.class);
            fragment.startActivity(intent);
        } else {
            SharedPerUtils.getInstanse(fragment).setfromchoosecar("homecar");
            Intent intent = new Intent(fragment, CarBandActivity.class);
            fragment.startActivity(intent);
        }

    }
}
