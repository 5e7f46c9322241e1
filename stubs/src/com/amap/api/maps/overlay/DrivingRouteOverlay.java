/*
 * Stand-in for the AMap map SDK's DrivingRouteOverlay (com.amap.api.maps.overlay), which is not to
 * be had: it puts the route's start and end markers on the map; it draws no lines.
 */
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
	private final AMap map;
	private final LatLonPoint start;
	private final LatLonPoint end;
	private Marker startMarker;
	private Marker endMarker;

	public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start,
			LatLonPoint end) {
		this.map = map;
		this.start = start;
		this.end = end;
	}

	public void addToMap() {
		startMarker = map.addMarker(new MarkerOptions().position(
				new LatLng(start.getLatitude(), start.getLongitude())).title("起点"));
		endMarker = map.addMarker(new MarkerOptions().position(
				new LatLng(end.getLatitude(), end.getLongitude())).title("终点"));
	}

	public void removeFromMap() {
		if (startMarker != null) {
			startMarker.remove();
			endMarker.remove();
		}
	}

	public void zoomToSpan() {
	}
}
