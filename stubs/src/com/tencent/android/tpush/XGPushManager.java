/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager (the push SDK is not to be
 * had): registering always succeeds and no message is ever pushed; the notification builder set is
 * only kept.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	static XGCustomPushNotificationBuilder notificationBuilder;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		callback.onSuccess("", 0);
	}

	public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
		notificationBuilder = builder;
	}
}
