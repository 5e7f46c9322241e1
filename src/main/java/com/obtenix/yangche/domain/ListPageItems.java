/*
 * Wraps one page of PageItem entries together with ErrorCode, ErrorMsg, PageId and Num, all kept
 * as strings with plain getters and setters.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the "IBrowse" latest or sons list; items is null until set.
 */
public class ListPageItems implements Serializable {

	private String ErrorCode;
	private String ErrorMsg;
	/**
	 * PageId and Num stay text; nothing here parses or checks them, so arithmetic on them needs
	 * parsing first.
	 */
	private String PageId;
	private String Num;
	/**
	 * setItems stores the given list itself rather than a copy.
	 */
	private List<PageItem> items;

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

	public String getPageId() {
		return PageId;
	}

	public void setPageId(String pageId) {
		PageId = pageId;
	}

	public String getNum() {
		return Num;
	}

	public void setNum(String num) {
		Num = num;
	}

	public List<PageItem> getItems() {
		return items;
	}

	public void setItems(List<PageItem> items) {
		this.items = items;
	}
}
