/*
 * Stand-in for the Tencent XG push demo's NotificationService (the store of received push
 * notifications), which is not in the tree: one instance per app; the push stand-in delivers
 * nothing, so there is nothing to store.
 */
package com.obtenix.yangche.qqxg.common;

import android.content.Context;

public class NotificationService {

	private static NotificationService instance;

	private NotificationService() {
	}

	public static synchronized NotificationService getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationService();
		}
		return instance;
	}
}
