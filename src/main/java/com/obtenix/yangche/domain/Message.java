package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A user message; RefId and RefType name the item it is about.
 */
public class Message implements Serializable {

	private String Id;
	private String RefId;
	private String RefType;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getRefId() {
		return RefId;
	}

	public void setRefId(String refId) {
		RefId = refId;
	}

	public String getRefType() {
		return RefType;
	}

	public void setRefType(String refType) {
		RefType = refType;
	}
}
