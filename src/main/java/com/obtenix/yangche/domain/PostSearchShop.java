/*
 * Holds search parameters as public Strings with preset values: source, coordinates, two ids, a
 * page index and a keyword. ToString lists every field except source.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class PostSearchShop implements Serializable {

	public String source = "3";
	public String latitude = "40.055673";
	public String longitude = "116.308322";
	public String carlineid = "13687";
	public String cartypeid = "6590";
	public String pageIndex = "1";
	/**
	 * The keyword starts empty rather than null, so ToString shows a blank value for it.
	 */
	public String keyword = "";
	
	
	public String ToString() {
		return "latitude:" + latitude 
				+ "  ,longitude:" + longitude
				+ "  ,carlineid:" + carlineid
				+ "  ,cartypeid:" + cartypeid
				+ "  ,keyword:" + keyword
				+ "  ,pageIndex:" + pageIndex;
	}
}
