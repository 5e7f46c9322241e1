/*
 * Confirm button of the settings page's phone dialog: closes the dialog, then places the call.
 */
package com.obtenix.yangche.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 设置页客服电话对话框确定点击监听器

class PhoneDialogPositiveListener implements DialogInterface.OnClickListener {

    final PersonalSettingActivity activity;

    PhoneDialogPositiveListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.phoneDialog.dismiss();
        // ACTION_CALL starts the call without stopping in the dialer and needs the call-phone
        // permission, unlike the result page's ACTION_DIAL.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + "4000-000-000"));
        activity.startActivity(intent);
    }
}
