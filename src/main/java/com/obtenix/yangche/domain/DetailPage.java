/*
 * Holds one detail record as string fields, each with a getter and setter that do no checks. Every
 * value stays text as received, numbers and times included, so any parsing or comparing is left to
 * the code that reads it.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * Details of a mall (type 1), subject (10) or activity (100), as GetDetails returns and the dataitem table keeps them.
 */
public class DetailPage implements Serializable {

	private String Id;
	/**
	 * Type is a String, so the 1, 10 and 100 of the class comment arrive as text and nothing here
	 * parses them.
	 */
	private String Type;
	private String RunningStatus;
	private String Title;
	private String ShortIntro;
	private String Status;
	private String MallName;
	/**
	 * Distance and Lonlat are plain strings; this class neither computes nor splits them.
	 */
	private String Distance;
	private String Lonlat;
	/**
	 * SignValue and SignTime come back exactly as they were set, with no defaults, so an unset one
	 * reads as null.
	 */
	private String SignValue;
	private String SignTime;
	/**
	 * StartTime and EndTime are kept as text; ordering or comparing them needs parsing by the
	 * caller.
	 */
	private String StartTime;
	private String EndTime;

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

	public String getRunningStatus() {
		return RunningStatus;
	}

	public void setRunningStatus(String runningStatus) {
		RunningStatus = runningStatus;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getShortIntro() {
		return ShortIntro;
	}

	public void setShortIntro(String shortIntro) {
		ShortIntro = shortIntro;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMallName() {
		return MallName;
	}

	public void setMallName(String mallName) {
		MallName = mallName;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getLonlat() {
		return Lonlat;
	}

	public void setLonlat(String lonlat) {
		Lonlat = lonlat;
	}

	public String getSignValue() {
		return SignValue;
	}

	public void setSignValue(String signValue) {
		SignValue = signValue;
	}

	public String getSignTime() {
		return SignTime;
	}

	public void setSignTime(String signTime) {
		SignTime = signTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
}
