/*
 * Stores a user's car as an ORMLite table row: brand, line and type names, their IDs, a display
 * name and an image path. UserId is the primary key, so the table keeps at most one row per user
 * id. The class is also Serializable, so the same object can be passed around outside the
 * database.
 */
package com.obtenix.yangche.domain.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 车辆
 * 
 */
public class LoveCarInfoDao implements Serializable {
  /**
   * Fixes the Serializable version id at 1, so streams written before a compatible field change
   * still read back.
   */
  private static final long serialVersionUID = 1L;

  /**
   * ORMLite treats this column as the row id, so stores and lookups by id key on UserId.
   */
  @DatabaseField(id = true)
  public String UserId;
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

 
  /**
   * Name and ImgPath are public while the car fields are private. ORMLite maps both kinds alike,
   * because the annotation, not the access level, decides which fields become columns.
   */
  @DatabaseField
  public String Name;
  @DatabaseField
  public String ImgPath;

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
