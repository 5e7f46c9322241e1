/*
 * Stand-in for the share SDK's Platform (com.fenrilin.platform), whose share services are not to
 * be had: its page is the shared item's own page, and a share succeeds when the device is online.
 */
package com.fenrilin.platform;

import android.content.Context;

import com.fenrilin.core.BSShareItem;
import com.fenrilin.core.DefaultHandler;
import com.fenrilin.core.PlatformType;
import com.fenrilin.core.ShareResult;
import com.fenrilin.utils.BSUtils;

public class Platform {
	private final Context context;
	private final PlatformType type;
	private final BSShareItem item;
	private final DefaultHandler handler;

	public Platform(Context context, PlatformType type, BSShareItem item, DefaultHandler handler) {
		this.context = context;
		this.type = type;
		this.item = item;
		this.handler = handler;
	}

	public String getUrl() {
		return item.getUrl();
	}

	public void share() {
		handler.onShareStart(type, item);
		handler.onShareComplete(type, new ShareResult(BSUtils.isOnline(context)));
	}

	@Override
	public String toString() {
		return type + ": " + item.getTitle() + " " + item.getUrl();
	}
}
