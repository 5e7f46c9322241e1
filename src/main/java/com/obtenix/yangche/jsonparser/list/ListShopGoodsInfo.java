/*
 * Holds one parsed page of shop goods: the menu info, the goods list, the product brand list, and
 * the shop count and page size kept as strings. Both lists and the menu info start as empty
 * objects, so a fresh instance never returns null from their getters unless a setter is given
 * null.
 */
package com.obtenix.yangche.jsonparser.list;

import com.obtenix.yangche.domain.ProductBrand;
import com.obtenix.yangche.domain.ShopGoods;
import com.obtenix.yangche.domain.entity.ListMenuInfo;

import java.util.ArrayList;
import java.util.List;

public class ListShopGoodsInfo {
	private ListMenuInfo listMenuInfo = new ListMenuInfo();
	private List<ShopGoods> ShopGoodsList = new ArrayList<ShopGoods>();
	private String ShopCount;
	private String PageSize;

	private List<ProductBrand> productBrandList = new ArrayList<ProductBrand>();

	/**
	 * Named with a capital T, this does not override toString(), so concatenation and logging of
	 * the object will not use it. With ShopCount "12" and PageSize "10" it returns "shopCount:12
	 * ,pageSize:10"; unset values print as "null".
	 */
	public String ToString() {

		String msg = "shopCount:" + this.ShopCount + "  ,pageSize:"
				+ this.PageSize;

		return msg;
	}

	public ListMenuInfo getListMenuInfo() {
		return listMenuInfo;
	}

	public void setListMenuInfo(ListMenuInfo listMenuInfo) {
		this.listMenuInfo = listMenuInfo;
	}

	public List<ShopGoods> getShopGoodsList() {
		return ShopGoodsList;
	}

	public void setShopGoodsList(List<ShopGoods> shopGoodsList) {
		ShopGoodsList = shopGoodsList;
	}

	public String getShopCount() {
		return ShopCount;
	}

	public void setShopCount(String shopCount) {
		ShopCount = shopCount;
	}

	public String getPageSize() {
		return PageSize;
	}

	public void setPageSize(String pageSize) {
		PageSize = pageSize;
	}

	public List<ProductBrand> getProductBrandList() {
		return productBrandList;
	}

	public void setProductBrandList(List<ProductBrand> productBrandList) {
		this.productBrandList = productBrandList;
	}
}
