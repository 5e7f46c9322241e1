/* Stand-in for the AMap map SDK's LatLng (com.amap.api.maps.model): a point, latitude first. */
package com.amap.api.maps.model;

public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
