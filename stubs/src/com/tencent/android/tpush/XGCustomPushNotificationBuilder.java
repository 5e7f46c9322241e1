/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGCustomPushNotificationBuilder (the
 * push SDK is not to be had): the look of a pushed notification; the stand-in shows none, so it
 * keeps nothing.
 */
package com.tencent.android.tpush;

import android.net.Uri;

public class XGCustomPushNotificationBuilder {

	public XGCustomPushNotificationBuilder setSound(Uri sound) {
		return this;
	}

	public XGCustomPushNotificationBuilder setDefaults(int defaults) {
		return this;
	}

	public XGCustomPushNotificationBuilder setFlags(int flags) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutId(int id) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutTextId(int id) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutTitleId(int id) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutIconId(int id) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutIconDrawableId(int id) {
		return this;
	}

	public XGCustomPushNotificationBuilder setIcon(Integer icon) {
		return this;
	}

	public XGCustomPushNotificationBuilder setLayoutTimeId(int id) {
		return this;
	}
}
