/*
 * Serializable envelope for one page of near-mall results, with the same shape as
 * ListNearActivityPages but holding NearMallPage items. The error code, page id and count are
 * Strings and are not parsed here.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

public class ListNearMallPages implements Serializable {
	
	private String ErrorCode;//错误代码
	private String ErrorMsg;//错误信息
	private String PageId;
	
	private String Num;
	/**
	 * This field stays null until setItems runs, so callers must check it before iterating. The
	 * setter keeps the given list itself, not a copy.
	 */
	private List<NearMallPage> items;
	
	
	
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

	public List<NearMallPage> getItems() {
		return items;
	}

	public void setItems(List<NearMallPage> items) {
		this.items = items;
	}	
	
	
}
