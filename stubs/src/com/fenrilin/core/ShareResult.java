/* Stand-in for the share SDK's ShareResult (com.fenrilin.core). */
package com.fenrilin.core;

public class ShareResult {
	private final boolean success;

	public ShareResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
