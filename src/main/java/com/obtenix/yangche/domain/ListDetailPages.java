/*
 * Wraps a detail reply: ErrorCode, ErrorMsg and Type as strings beside a list of DetailPage, all
 * with plain accessors.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A GetDetails reply; items is null until set.
 */
public class ListDetailPages implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * Type is one value for the whole reply, held apart from each DetailPage's own Type.
	 */
	private String Type;
	private List<DetailPage> items;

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

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public List<DetailPage> getItems() {
		return items;
	}

	public void setItems(List<DetailPage> items) {
		this.items = items;
	}
}
