/*
 * Holds request parameters as public Strings with preset values: coordinates, two ids, category,
 * subcategory, area, part-area and brand filters, a page index, a sequence type, source and shop
 * id. ToString lists every field except source, starting with the shop id.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

public class PostShopGoods implements Serializable {

	public String latitude = "40.055673";
	public String longitude = "116.308322";
	public String carlineid = "13687";
	public String cartypeid = "6590";
	/**
	 * The field name CategroyId keeps this spelling. This filter and the other filters below start
	 * at "-1", while shopid starts empty.
	 */
	public String CategroyId = "-1";
	public String SubCategoryId = "-1";
	public String AreaId = "-1";
	public String partareaid = "-1";
	public String pageIndex = "1";
	public String sequenceType = "0";
	public String source = "3";
	public String productbrandid = "-1";
	public String shopid = "";
	
	public String ToString() {
		return	"shopid:" + shopid 
				+ "  ,latitude:" + latitude 
				+ "  ,longitude:" + longitude
				+ "  ,carlineid:" + carlineid
				+ "  ,cartypeid:" + cartypeid
				+ "  ,CategroyId:" + CategroyId
				+ "  ,SubCategoryId:" + SubCategoryId
				+ "  ,AreaId:" + AreaId
				+ "  ,partareaid:" + partareaid
				+ "  ,pageIndex:" + pageIndex
				+ "  ,sequenceType:" + sequenceType
				+ "  ,productbrandid:" + productbrandid;
	}
}
