/*
 * Fetches the list menu off the main thread, passing the home page fragment. The returned menu is
 * neither kept nor posted here.
 */
package com.obtenix.yangche.activity.fragment;

import com.obtenix.yangche.tools.DataFactory;

class HomePageListMenuThread extends Thread {
	final HomePageFragment homePageFragment;
	
	HomePageListMenuThread(HomePageFragment homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

	@Override
	public void run() {
		DataFactory.GetListMenu(homePageFragment);
	}
}
