/*
 * Holds the last known device location in process-wide static fields. Longitude and latitude have
 * preset values and the city starts empty, so readers get usable values before any location has
 * been written. The fields are public and unsynchronized, so any code can write them, and a reader
 * on another thread may see a mix of old and new values.
 */
package com.obtenix.yangche.domain;

public class AMapLocalParam {
	
	public static float mLocationlng = 116.30239f;//经度
	public static float mLocationLat = 40.05434f;//纬度
	public static String mLocationAccurancy;// 定位精度
	public static String mLocationMethod;// 定位方法
	public static String mLocationTime;// 定位时间
	public static String mLocationDes;// 定位描述
	public static String mLocationCountry;// 国家
	public static String mLocationProvince;// 省
	public static String mLocationCity = "";// 市
	public static String mLocationCounty;// 区
	public static String mLocationRoad;// 街道
	public static String mLocationPOI;// 兴趣点
	public static String mLocationCityCode;// 城市编码
	public static String mLocationAreaCode;// 地区编码

	
	/**
	 * This is a static method, so it is called on the class rather than on an instance. It joins
	 * every field into one line, and a field that was never set prints as "null" because string
	 * concatenation renders null references that way.
	 */
	public static String ToString() {
		return "mLocationlng:" + mLocationlng
				+ "  ,mLocationLat:" + mLocationLat
				+ "  ,mLocationAccurancy:" + mLocationAccurancy
				+ "  ,mLocationMethod:" + mLocationMethod
				+ "  ,mLocationTime:" + mLocationTime
				+ "  ,mLocationDes:" + mLocationDes
				+ "  ,mLocationCountry:" + mLocationCountry
				+ "  ,mLocationProvince:" + mLocationProvince
				+ "  ,mLocationCity:" + mLocationCity
				+ "  ,mLocationCounty:" + mLocationCounty
				+ "  ,mLocationRoad:" + mLocationRoad
				+ "  ,mLocationPOI:" + mLocationPOI
				+ "  ,mLocationCityCode:" + mLocationCityCode
				+ "  ,mLocationAreaCode:" + mLocationAreaCode;

	}

}
