package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A region of a province in assets/city.xml; pcode holds its rcode.
 */
public class Region implements Serializable {

	private String name;
	private String pcode;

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
}
