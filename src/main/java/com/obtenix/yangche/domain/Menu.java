/*
 * Holds a menu entry as four strings with getters and setters, plus a text form for printing.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * A home category entry of assets/bihuservice.xml; Icon names its picture.
 */
public class Menu implements Serializable {

	private String CategoryId;
	private String SubCategoryId;
	private String MenuName;
	private String Icon;

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public String getSubCategoryId() {
		return SubCategoryId;
	}

	public void setSubCategoryId(String subCategoryId) {
		SubCategoryId = subCategoryId;
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	public String getIcon() {
		return Icon;
	}

	public void setIcon(String icon) {
		Icon = icon;
	}

	/**
	 * ToString with a capital T does not override Object.toString, so concatenation still prints
	 * the default form; this text omits Icon and prints null fields as "null", e.g. CategoryId:1
	 * ,SubCategoryId:2  ,MenuName:null.
	 */
	public String ToString() {
		return "CategoryId:" + CategoryId + "  ,SubCategoryId:" + SubCategoryId + "  ,MenuName:" + MenuName;
	}
}
