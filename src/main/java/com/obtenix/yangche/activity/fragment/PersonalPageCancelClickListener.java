package com.obtenix.yangche.activity.fragment;

import android.content.DialogInterface;

// 个人页面拨打电话对话框取消点击监听器

class PersonalPageCancelClickListener implements DialogInterface.OnClickListener {

    final PersonalPageFragment fragment;

    PersonalPageCancelClickListener(PersonalPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only closes the dialog: it is not cancelable, and a button with a listener leaves closing
     * to the listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
