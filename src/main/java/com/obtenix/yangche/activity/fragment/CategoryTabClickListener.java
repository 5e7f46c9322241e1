/*
 * Click handler for the near page's category tab: it flips the tab icon to the up arrow and, only
 * once menu data has arrived, opens the category popup sized to the near layout.
 */
package com.obtenix.yangche.activity.fragment;

import android.view.View;

import com.obtenix.yangche.R;

/*
 *  按钮改变状态
 */
 class CategoryTabClickListener implements View.OnClickListener {

	final NearPageFragment nearPageFragment;
	//初始化
	CategoryTabClickListener(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
	public void onClick(View v) {
		
		nearPageFragment.tabIcon1.setImageResource(R.drawable.arrow_up);
		
		if(nearPageFragment.menuInfo != null){
			nearPageFragment .showCategoryPopup(nearPageFragment.nearLayout.getWidth(), nearPageFragment.nearLayout.getHeight());
		}
	}

}
