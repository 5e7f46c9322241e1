/* Stand-in for the AMap services SDK's DrivePath (com.amap.api.services.route): start to end. */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath {
	final LatLonPoint start;
	final LatLonPoint end;

	DrivePath(LatLonPoint start, LatLonPoint end) {
		this.start = start;
		this.end = end;
	}
}
