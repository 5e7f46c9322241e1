/*
 * Wraps a car-brand response: on top of whatever ResponseInfoEnity supplies, it holds a list of
 * CarBandInfoEntity groups.
 */
package com.obtenix.yangche.domain.entity;

import java.util.ArrayList;

public class CarBandEntity extends ResponseInfoEnity {
	/**
	 * Package-private and null until setCarBrandInfo runs; the getter hands back this same list
	 * object, not a copy.
	 */
	ArrayList<CarBandInfoEntity> CarBrandInfo;

	public ArrayList<CarBandInfoEntity> getCarBrandInfo() {
		return CarBrandInfo;
	}

	public void setCarBrandInfo(ArrayList<CarBandInfoEntity> carBrandInfo) {
		CarBrandInfo = carBrandInfo;
	}
}
