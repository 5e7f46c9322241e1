/*
 * Serializable envelope for one page of near-activity results: an error code and message, a page
 * id, a count and the item list. Every scalar field is a String. The items field is not
 * initialized, so getItems returns null until setItems is called.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.List;

public class ListNearActivityPages implements Serializable {
	
	private String ErrorCode;//错误代码
	private String ErrorMsg;//错误信息
	private String PageId;
	
	private String Num;
	/**
	 * The element type is used with the spelling NearActitityPage. The setter keeps the caller's
	 * list reference, so later changes to that list show through getItems.
	 */
	private List<NearActitityPage> items;
	
	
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

	public List<NearActitityPage> getItems() {
		return items;
	}

	public void setItems(List<NearActitityPage> items) {
		this.items = items;
	}	
	
	
}
