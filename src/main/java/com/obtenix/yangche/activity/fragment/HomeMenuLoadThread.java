package com.obtenix.yangche.activity.fragment;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.tools.DataFactory;

/**
 * Runs DataFactory.GetListMenu off the main thread, passing the home page fragment as its
 * argument.
 */
class HomeMenuLoadThread extends Thread {
	final HomePageFragment homePageFragment;
	
	HomeMenuLoadThread(HomePageFragment homePageFragment2) {
		homePageFragment = homePageFragment2;
	}

	@Override
	public void run() {
		ListMenuInfo menuInfo = new ListMenuInfo();
		menuInfo = DataFactory.GetListMenu(homePageFragment);
	}
}
