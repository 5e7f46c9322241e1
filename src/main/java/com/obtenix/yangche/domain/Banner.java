/*
 * Holds one banner as plain string fields, each with a getter and setter. DataListDao copies Id,
 * TargetType, TargetId, Region, Title and PicPath into its bannerlist table and reads them back,
 * so a banner that goes through that table loses Sequence and Status.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A banner of the "IBrowse" banner list.
 */
public class Banner implements Serializable {

	private String Id;
	/**
	 * getBannerDataList selects rows whose region equals String.valueOf(categoryID), so this value
	 * decides which category a cached banner shows under.
	 */
	private String Region;
	private String TargetId;
	private String TargetType;
	private String Title;
	private String PicPath;
	/**
	 * Sequence and Status are not written to bannerlist, so banners read back from there have both
	 * null.
	 */
	private String Sequence;
	private String Status;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

	public String getSequence() {
		return Sequence;
	}

	public void setSequence(String sequence) {
		Sequence = sequence;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
