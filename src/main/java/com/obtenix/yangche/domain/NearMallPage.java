/*
 * Serializable record for one entry in ListNearMallPages: its own id and type, the id and type of
 * its first child, a distance, and a coordinate pair. Every value is a String stored exactly as
 * given, and an unset value stays null.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class NearMallPage implements Serializable {
	
	/**
	 * By name, these fields match the firstSonId and fristSonType columns of the nearMalllist
	 * table in DbHelper.
	 */
	private String FirstSonId;
	private String FirstSonType;
	private String Id;
	private String Type;
	private String Distance;
	private String LonLat;
	
	
	
	public String getFirstSonId() {
		return FirstSonId;
	}

	public void setFirstSonId(String firstSonId) {
		FirstSonId = firstSonId;
	}

	public String getFirstSonType() {
		return FirstSonType;
	}

	public void setFirstSonType(String firstSonType) {
		FirstSonType = firstSonType;
	}
	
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
