package com.obtenix.yangche.activity;

import com.obtenix.yangche.tools.DataFactory;
import com.obtenix.yangche.tools.NetInfo;
import com.obtenix.yangche.tools.SharedPerUtils;

/**
 * The start-up work off the main thread: device info, registering or logging in the device user,
 * the city list, and the goods and area menu when none is cached and the network is up.
 */
class InitThread extends Thread {
	private final LuncherActivity activity;

	InitThread(LuncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.setDeviceInfo();
		activity.initUser();
		activity.loadCitys();
		if (NetInfo.isNetworkAvailable(activity)
				&& SharedPerUtils.getInstanse(activity).getMemuInfo().equals("")) {
			DataFactory.GetListMenu(activity);
		}
	}
}
