/*
 * Handles a click on the area tab of NearPageFragment by turning tabIcon2 to the up arrow and
 * opening the area popup, sized from nearLayout's current width and height.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;

import com.obtenix.yangche.R;

class AreaTabClickListener implements View.OnClickListener {

    final NearPageFragment fragment;

    AreaTabClickListener(NearPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.tabIcon2.setImageResource(R.drawable.arrow_up);
        // While menuInfo is null, only the arrow changes and no popup opens.
        if (fragment.menuInfo != null) {
            fragment.showAreaPopup(fragment.nearLayout.getWidth(), fragment.nearLayout.getHeight());
        }
    }
}
