/*
 * Confirm button of the logout dialog. It deletes all stored user rows and resets the saved login
 * fields, then has the settings page rebuild itself through InitDate.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;

import com.obtenix.yangche.BiHuApplication;
import com.obtenix.yangche.tools.SharedPerUtils;

import java.sql.SQLException;

// 设置页退出登录对话框确定点击监听器

class LogoutDialogPositiveListener implements DialogInterface.OnClickListener {

    final PersonalSettingActivity activity;

    LogoutDialogPositiveListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears the login state and the stored user, then redraws the page without the logout button.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.logoutDialog.dismiss();
        try {
            // A failed delete is only logged. The preference reset below still runs, so the app
            // ends up logged out either way.
            BiHuApplication.UserEnityDao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        SharedPerUtils.getInstanse(activity).setUserLoginState(false);
        SharedPerUtils.getInstanse(activity).setUserPhoneNumber("");
        // "-1" is the current user id written when no user is logged in.
        SharedPerUtils.getInstanse(activity).setCurrentUserId("-1");
        // Runs last, so the page is rebuilt from the state that was just cleared.
        activity.InitDate();
    }
}
