/*
 * Keeps the settings page passed in and finishes it on each tap, going back to the screen below.
 */
package com.obtenix.yangche.activity;

import android.view.View;

// 设置页标题栏返回按钮点击监听器

class SettingBackClickListener implements View.OnClickListener {

    final PersonalSettingActivity activity;

    SettingBackClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
