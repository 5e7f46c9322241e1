package com.obtenix.yangche.activity;

import com.obtenix.yangche.domain.entity.ListMenuInfo;
import com.obtenix.yangche.tools.DataFactory;

/**
 * Loads the category menu off the main thread and posts it as what 109.
 */
class NearSearchMenuLoadThread extends Thread {
	final NearSearchActivity act;

	NearSearchMenuLoadThread(NearSearchActivity activity) {
		act = activity;
	}

	@Override
	public void run() {
		ListMenuInfo menuInfo = DataFactory.GetListMenu(act.getApplicationContext());
		act.handler.sendMessage(act.handler.obtainMessage(109, menuInfo));
	}
}
