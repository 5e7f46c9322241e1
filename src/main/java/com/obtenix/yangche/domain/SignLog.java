/*
 * Serializable sign record: ids for the entry, the user and the target, plus target type, time,
 * location, distance, value and status, with an added message and an extra score. Every field is a
 * String with a plain getter and setter. Nothing is parsed or validated, so an unset field reads
 * as null.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class SignLog implements Serializable {
	
	private String Id;
	private String UserId;
	/**
	 * By name, TargetId and TargetType match the targerid and targertype columns of the
	 * userSignlist table, and that table's signtime and signvalue columns match SignTime and
	 * SignValue.
	 */
	private String TargetId;
	private String TargetType;
	private String SignTime;
	private String SignLocation;
	private String SignDistance;
	private String SignValue;
	private String Status;

	private String SignedMessage;
	/**
	 * The score is a String, so adding it to a total needs parsing. For example,
	 * Integer.parseInt("5") gives 5, while a non-numeric value throws NumberFormatException.
	 */
	private String AdditionalScore;

	public String getSignedMessage() {
		return SignedMessage;
	}
	public void setSignedMessage(String signedMessage) {
		SignedMessage = signedMessage;
	}

	public String getAdditionalScore() {
		return AdditionalScore;
	}

	public void setAdditionalScore(String additionalScore) {
		AdditionalScore = additionalScore;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getTargetId() {
		return TargetId;
	}

	public void setTargetId(String targetId) {
		TargetId = targetId;
	}

	public String getTargetType() {
		return TargetType;
	}
	public void setTargetType(String targetType) {
		TargetType = targetType;
	}
	public String getSignTime() {
		return SignTime;
	}
	public void setSignTime(String signTime) {
		SignTime = signTime;
	}
	public String getSignLocation() {
		return SignLocation;
	}
	public void setSignLocation(String signLocation) {
		SignLocation = signLocation;
	}
	public String getSignDistance() {
		return SignDistance;
	}
	public void setSignDistance(String signDistance) {
		SignDistance = signDistance;
	}
	
	public String getSignValue() {
		return SignValue;
	}
	public void setSignValue(String signValue) {
		SignValue = signValue;
	}
	
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	

}
