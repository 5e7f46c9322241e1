/*
 * Back button of the my-car screen; a tap finishes PersonalMyCarActivity and returns to the screen
 * below it.
 */
package com.obtenix.yangche.activity;

import android.view.View;

// 我的爱车标题栏返回按钮点击监听器

class MyCarBackClickListener implements View.OnClickListener {

    final PersonalMyCarActivity activity;

    MyCarBackClickListener(PersonalMyCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
