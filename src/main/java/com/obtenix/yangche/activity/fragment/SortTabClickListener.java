/*
 * Handles a click on the sort tab of NearPageFragment by turning tabIcon3 to the up arrow and
 * opening the sort popup, sized from nearLayout's width and height.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;

import com.obtenix.yangche.R;

class SortTabClickListener implements View.OnClickListener {

    final NearPageFragment fragment;

    SortTabClickListener(NearPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.tabIcon3.setImageResource(R.drawable.arrow_up);
        // While menuInfo is null, only the arrow changes and no popup opens.
        if (fragment.menuInfo != null) {
            fragment.showSortPopup(fragment.nearLayout.getWidth(), fragment.nearLayout.getHeight());
        }
    }
}
