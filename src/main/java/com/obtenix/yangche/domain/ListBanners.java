/*
 * Wraps a banner list reply: ErrorCode and ErrorMsg as strings beside the Banner list, each with a
 * plain getter and setter.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The "IBrowse" banner list; items is null until set.
 */
public class ListBanners implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * setItems keeps the caller's list itself, so later changes to that list show through
	 * getItems.
	 */
	private List<Banner> items;

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		ErrorMsg = errorMsg;
	}

	public List<Banner> getItems() {
		return items;
	}

	public void setItems(List<Banner> items) {
		this.items = items;
	}
}
