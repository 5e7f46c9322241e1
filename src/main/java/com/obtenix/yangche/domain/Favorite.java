/*
 * Holds a favourite as three strings. DataListDao stores only TargetType and TargetId in
 * userFavoritelist, so favourites read back from there have Id null.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * An item the user keeps as a favourite.
 */
public class Favorite implements Serializable {

	private String Id;
	private String TargetId;
	private String TargetType;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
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
}
