/*
 * Fetches the list menu off the main thread and posts it to the fragment's handler as message 888.
 * ShopGoodsHandler keeps the menu as menuInfo when it is not null.
 */
package com.obtenix.yangche.activity.fragment;

import android.os.Message;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.tools.DataFactory;

class ListMenuLoadThread extends Thread {
	final NearPageFragment nearPageFragment;
	
	ListMenuLoadThread(NearPageFragment nearPageFragment) {
		this.nearPageFragment = nearPageFragment;
	}

	@Override
    public void run() {
		ListMenuInfo menuInfo = DataFactory.GetListMenu(nearPageFragment);
		Message menuMessage = new Message();
		menuMessage.what = 888;
		menuMessage.obj = menuInfo;
		nearPageFragment.handler.sendMessage(menuMessage);
	}
}
