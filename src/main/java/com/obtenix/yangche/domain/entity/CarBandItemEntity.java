/*
 * Holds one entry's Id, Name and ImgPath as public fields with getters. Only SortLetters has a
 * setter, so the grouping letter can be filled in after the entry is built.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

/**
 * 车品牌、车系或车型的一项
 */
public class CarBandItemEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps stored entries readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	public String Id;
	public String Name;
	public String ImgPath;
	/**
	 * 分组字母(A-Z或#)，列表排序时填入
	 */
	public String SortLetters;

	public String getId() {
		return Id;
	}

	public String getName() {
		return Name;
	}

	public String getImgPath() {
		return ImgPath;
	}

	public String getSortLetters() {
		return SortLetters;
	}

	public void setSortLetters(String sortLetters) {
		SortLetters = sortLetters;
	}
}
