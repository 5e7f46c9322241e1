/*
 * Holds request parameters as public Strings with preset values: source, coordinates, two ids, a
 * page index and an empty shop id. ToString lists every field except source.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class PostMoreGoods implements Serializable {

	public String source = "3";
	public String latitude = "40.055673";
	public String longitude = "116.308322";
	public String carlineid = "13687";
	public String cartypeid = "6590";
	/**
	 * The page index starts at "1", so paging is 1-based unless a caller changes it.
	 */
	public String pageIndex = "1";
	public String shopid = "";
	
	
	public String ToString() {
		return "latitude:" + latitude 
				+ "  ,longitude:" + longitude
				+ "  ,carlineid:" + carlineid
				+ "  ,cartypeid:" + cartypeid
				+ "  ,shopid:" + shopid
				+ "  ,pageIndex:" + pageIndex;
	}
}
