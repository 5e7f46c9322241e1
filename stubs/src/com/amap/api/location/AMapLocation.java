/*
 * Stand-in for the AMap location SDK (a device): a fix from Android's LocationManager. The address
 * parts are read from the fix's extras (keys country, province, city, district, road, poiName,
 * cityCode, adCode, address), empty when the device gives none.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	public AMapLocation(Location location) {
		super(location);
	}

	public AMapLocException getAMapException() {
		return new AMapLocException(0);
	}

	private String extra(String key) {
		return getExtras() == null || getExtras().getString(key) == null ? "" : getExtras().getString(key);
	}

	public String getCountry() {
		return extra("country");
	}

	public String getProvince() {
		return extra("province");
	}

	public String getCity() {
		return extra("city");
	}

	public String getDistrict() {
		return extra("district");
	}

	public String getRoad() {
		return extra("road");
	}

	public String getPoiName() {
		return extra("poiName");
	}

	public String getCityCode() {
		return extra("cityCode");
	}

	public String getAdCode() {
		return extra("adCode");
	}

	public String getAddress() {
		return extra("address");
	}
}
