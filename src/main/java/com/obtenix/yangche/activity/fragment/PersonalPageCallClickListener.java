/*
 * Positive button of the personal page call dialog: it starts an ACTION_CALL intent to a fixed
 * number and then closes the dialog.
 */
package com.obtenix.yangche.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 个人页面打电话对话框确定点击监听器

class PersonalPageCallClickListener implements DialogInterface.OnClickListener {

    final PersonalPageFragment fragment;

    PersonalPageCallClickListener(PersonalPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL places the call without showing the dialer, which Android permits only when
        // the app holds the CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + "4000-000-000"));
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
