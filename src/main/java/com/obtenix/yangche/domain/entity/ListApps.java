/*
 * Carries an error code, an error message and a list of App items, all null until their setters
 * run.
 */
package com.obtenix.yangche.domain.entity;

import com.obtenix.yangche.domain.App;

import java.io.Serializable;
import java.util.List;

public class ListApps implements Serializable {
	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * Lower-case, unlike the other two fields. getItems returns this exact list, so changes made
	 * to it are seen by every holder of the object.
	 */
	private List<App> items;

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

	public List<App> getItems() {
		return items;
	}

	public void setItems(List<App> items) {
		this.items = items;
	}

}
