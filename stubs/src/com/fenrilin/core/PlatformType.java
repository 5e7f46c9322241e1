/* Stand-in for the share SDK's PlatformType (com.fenrilin.core): the targets the app offers. */
package com.fenrilin.core;

public enum PlatformType {
	WEIXIN_TIMELINE, WEIXIN, SINAMINIBLOG, QQ
}
