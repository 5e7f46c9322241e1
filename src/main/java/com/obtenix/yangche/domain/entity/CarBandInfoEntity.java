/*
 * Holds one group of car-brand data: an Initial string plus three lists of CarBandItemEntity, for
 * brand groups, car lines and car types. Every field is public and also has a plain getter and
 * setter, so both paths read or write the same value.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车品牌信息
 */
public class CarBandInfoEntity implements Serializable {
	/**
	 * Null until assigned; nothing here checks its length or content.
	 */
	public String Initial;
	public ArrayList<CarBandItemEntity> CarBrandGroupList;
	public ArrayList<CarBandItemEntity> CarLineList;
	public ArrayList<CarBandItemEntity> CarTypeList;

	public String getInitial() {
		return Initial;
	}

	public void setInitial(String initial) {
		Initial = initial;
	}

	public ArrayList<CarBandItemEntity> getCarBrandGroupList() {
		return CarBrandGroupList;
	}

	public void setCarBrandGroupList(
			ArrayList<CarBandItemEntity> carBrandGroupList) {
		CarBrandGroupList = carBrandGroupList;
	}

	public ArrayList<CarBandItemEntity> getCarLineList() {
		return CarLineList;
	}

	public void setCarLineList(ArrayList<CarBandItemEntity> carLineList) {
		CarLineList = carLineList;
	}

	public ArrayList<CarBandItemEntity> getCarTypeList() {
		return CarTypeList;
	}

	public void setCarTypeList(ArrayList<CarBandItemEntity> carTypeList) {
		CarTypeList = carTypeList;
	}

}
