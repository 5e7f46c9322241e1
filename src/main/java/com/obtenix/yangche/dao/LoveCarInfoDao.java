/*
 * Persistent record, mapped by ORMLite, of a user's car: display name, image path, and the brand,
 * line and type as both labels and IDs. UserId is the table's id column, so each user id
 * identifies one stored car, and the class is Serializable so instances can be passed whole.
 */
package com.obtenix.yangche.dao;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class LoveCarInfoDao implements Serializable {
	
	/**
	 * Kept fixed so serialized instances still deserialize while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	@DatabaseField
	public String Name;
	@DatabaseField
	public String ImgPath;
	/**
	 * Primary key for the ORMLite table; rows are looked up and replaced by this value.
	 */
	@DatabaseField(id = true)
	public String UserId;

	/**
	 * The label fields below each pair with an ID field, and the setters store them independently,
	 * so callers must keep each pair in sync.
	 */
	@DatabaseField
	private String CarBand;

	@DatabaseField
	private String CarLine;

	@DatabaseField
	private String CarType;

	@DatabaseField
	private String CarBandID;

	@DatabaseField
	private String CarLineID;

	@DatabaseField
	private String CarTypeID;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public void setImgPath(String imgPath) {
		ImgPath = imgPath;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getCarBand() {
		return CarBand;
	}

	public void setCarBand(String carBand) {
		CarBand = carBand;
	}

	public String getCarLine() {
		return CarLine;
	}

	public void setCarLine(String carLine) {
		CarLine = carLine;
	}

	public String getCarType() {
		return CarType;
	}

	public void setCarType(String carType) {
		CarType = carType;
	}

	public String getCarBandID() {
		return CarBandID;
	}

	public void setCarBandID(String carBandID) {
		CarBandID = carBandID;
	}

	public String getCarLineID() {
		return CarLineID;
	}

	public void setCarLineID(String carLineID) {
		CarLineID = carLineID;
	}

	public String getCarTypeID() {
		return CarTypeID;
	}

	public void setCarTypeID(String carTypeID) {
		CarTypeID = carTypeID;
	}

	
}
