/* Stand-in for the AMap map SDK's Marker (com.amap.api.maps.model): a point on the map. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
	private final AMap map;
	private final LatLng position;
	private final String title;
	private boolean infoWindowShown;
	private boolean removed;

	public Marker(AMap map, MarkerOptions options) {
		this.map = map;
		this.position = options.position;
		this.title = options.title;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public boolean isInfoWindowShown() {
		return infoWindowShown;
	}

	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public void hideInfoWindow() {
		infoWindowShown = false;
	}

	/** Takes the marker off its map. */
	public void remove() {
		removed = true;
	}

	public boolean isRemoved() {
		return removed;
	}
}
