/* Stand-in for the share SDK's DefaultHandler (com.fenrilin.core): share callbacks, doing nothing. */
package com.fenrilin.core;

public class DefaultHandler {

	public void onShareStart(PlatformType platformType, BSShareItem shareItem) {
	}

	public void onShareComplete(PlatformType platformType, ShareResult shareResult) {
	}

	public void onVerifyError(PlatformType platformType) {
	}
}
