/*
 * Serializable description of one data item: id, type, region, two update times, a sequence
 * number, coordinates and a parent path, all stored as Strings. The fields are public and also
 * have getters and setters, so reading or writing either way has the same effect.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class PageItem implements Serializable {

	public String ItemId;// 数据id
	public String ItemType;// 数据类型
	public String Region;// 城市区域
	public String UpdateTime;// 数据更新时间
	public String VUpdateTime;// 特权更新时间
	/**
	 * The times and the sequence are Strings, so sorting by them compares text rather than
	 * numbers: "10" sorts before "9" unless the values are parsed first.
	 */
	public String Sequence;// 序列号
	public String LonLat;// 经纬度坐标
	public String FatherPath;// 父节点路径信息

	public String getItemId() {
		return ItemId;
	}

	public void setItemId(String itemId) {
		ItemId = itemId;
	}

	public String getItemType() {
		return ItemType;
	}

	public void setItemType(String itemType) {
		ItemType = itemType;
	}

	public String getRegion() {
		return Region;
	}

	public void setRegion(String region) {
		Region = region;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getVUpdateTime() {
		return VUpdateTime;
	}

	/**
	 * The parameter vUpdateTime and the field VUpdateTime are different identifiers because Java
	 * names are case-sensitive, so no "this." qualifier is needed here.
	 */
	public void setVUpdateTime(String vUpdateTime) {
		VUpdateTime = vUpdateTime;
	}

	public String getSequence() {
		return Sequence;
	}

	public void setSequence(String sequence) {
		Sequence = sequence;
	}

	public String getLonLat() {
		return LonLat;
	}

	public void setLonLat(String lonLat) {
		LonLat = lonLat;
	}

	public String getFatherPath() {
		return FatherPath;
	}

	public void setFatherPath(String fatherPath) {
		FatherPath = fatherPath;
	}

}
