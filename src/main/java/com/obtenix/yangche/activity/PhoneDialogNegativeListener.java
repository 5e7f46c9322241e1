/*
 * Cancel button of the settings page's phone dialog: dismisses the activity's phoneDialog field
 * rather than the dialog passed in.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;

// 设置页客服电话对话框取消点击监听器

class PhoneDialogNegativeListener implements DialogInterface.OnClickListener {

    final PersonalSettingActivity activity;

    PhoneDialogNegativeListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.phoneDialog.dismiss();
    }
}
