package com.obtenix.yangche.activity;

import android.os.Message;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.tools.DataFactory;

/**
 * Loads the list menu off the main thread and posts it as what 888.
 */
class AllShopMenuLoadThread extends Thread {
	final AllShopActivity act;

	AllShopMenuLoadThread(AllShopActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		ListMenuInfo menuInfo = DataFactory.GetListMenu(act);
		Message message = new Message();
		message.what = 888;
		message.obj = menuInfo;
		act.handler.sendMessage(message);
	}
}
