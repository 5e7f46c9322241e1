package com.obtenix.yangche.activity;

import android.content.Intent;
import android.view.View;

// 我的爱车更换车型点击监听器

class ChangeCarClickListener implements View.OnClickListener {

    final PersonalMyCarActivity activity;

    ChangeCarClickListener(PersonalMyCarActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the car choice and closes this page, which reads the saved car only when it is created.
     */
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CarBandActivity.class));
        activity.finish();
    }
}
