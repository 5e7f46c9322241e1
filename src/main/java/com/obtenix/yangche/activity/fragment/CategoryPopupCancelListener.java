/*
 * Dismisses the fragment's shared popup window on click, without touching any selection index or
 * postGoods field.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;

// 附近页面关闭弹窗点击监听器

class CategoryPopupCancelListener implements View.OnClickListener {

    final NearPageFragment fragment;

    CategoryPopupCancelListener(NearPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
