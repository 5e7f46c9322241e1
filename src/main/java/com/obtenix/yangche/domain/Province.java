/*
 * Holds a province's name and pcode with its list of Region, each with a getter and setter.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A province of assets/city.xml with its regions.
 */
public class Province implements Serializable {

	private String name;
	private String pcode;
	/**
	 * setRegions keeps the given list itself, so later changes to it show through getRegions.
	 */
	private List<Region> regions;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public List<Region> getRegions() {
		return regions;
	}

	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}
}
