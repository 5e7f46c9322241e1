/*
 * Cancel button of the logout dialog: it only closes logoutDialog and leaves the login state and
 * the stored user untouched.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;

// 设置页退出登录对话框取消点击监听器

class LogoutDialogNegativeListener implements DialogInterface.OnClickListener {

    final PersonalSettingActivity activity;

    LogoutDialogNegativeListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutDialog.dismiss();
    }
}
