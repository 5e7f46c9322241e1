/*
 * Bundles one shop-goods listing: a menu block, a list of ShopGoods, a list of ProductBrand, and a
 * shop count and page size kept as strings.
 */
package com.obtenix.yangche.domain.entity;

import com.obtenix.yangche.domain.ProductBrand;
import com.obtenix.yangche.domain.ShopGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListShopGoodsInfo implements Serializable {
  /**
   * The menu block and both lists start as fresh empty objects, so their getters return non-null
   * values unless a setter is handed null.
   */
  private ListMenuInfo listMenuInfo = new ListMenuInfo();
  private List<ShopGoods> ShopGoodsList = new ArrayList<ShopGoods>();
  private List<ProductBrand> productBrandList = new ArrayList<ProductBrand>();
  private String ShopCount;
  private String PageSize;

  /**
   * Builds its text by plain concatenation. ShopCount "12" and PageSize "20" give "shopCount:12
   * ,pageSize:20", and unset values print as null.
   */
  public String ToString() {
    return "shopCount:" + ShopCount + "  ,pageSize:" + PageSize;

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
