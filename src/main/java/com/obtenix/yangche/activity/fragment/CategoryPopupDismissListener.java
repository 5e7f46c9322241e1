/*
 * Runs each time the popup it is registered on closes, by any path, and turns the first tab's
 * arrow back to the down icon.
 */
package com.obtenix.yangche.activity.fragment;

import android.widget.PopupWindow;

import com.obtenix.yangche.R;

// 附近页面弹窗关闭监听器

class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {

    final NearPageFragment fragment;

    CategoryPopupDismissListener(NearPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.tabIcon1.setImageResource(R.drawable.arrow_down);
    }
}
