/* Stand-in for the share SDK's BSShareItem (com.fenrilin.core): what is shared. */
package com.fenrilin.core;

public class BSShareItem {
	private final String title;
	private final String url;

	public BSShareItem(String title, String url) {
		this.title = title;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
