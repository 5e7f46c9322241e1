/*
 * Holds an activity's Id, Type, Distance and LonLat as strings with getters and setters.
 * DataListDao caches near activities as NearMallPage rows, not through this class.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * An activity near the user.
 */
public class NearActitityPage implements Serializable {

	private String Id;
	private String Type;
	private String Distance;
	private String LonLat;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getLonLat() {
		return LonLat;
	}

	public void setLonLat(String lonLat) {
		LonLat = lonLat;
	}
}
