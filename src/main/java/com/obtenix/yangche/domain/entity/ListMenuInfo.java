/*
 * Carries an error code and message together with two lists of MenuItem, one for goods menus and
 * one for area menus, all null until set.
 */
package com.obtenix.yangche.domain.entity;

import com.obtenix.yangche.domain.MenuItem;

import java.io.Serializable;
import java.util.List;

public class ListMenuInfo implements Serializable{
  private String ErrorCode;
  private String ErrorMsg;
  private List<MenuItem> GoodsMenuList;
  private List<MenuItem> AreaMenuList;
  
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
  /**
   * The accessors add an Items suffix that the field names lack. The bean property is therefore
   * goodsMenuListItems while the field itself is GoodsMenuList, and the same holds for
   * AreaMenuList.
   */
  public List<MenuItem> getGoodsMenuListItems() {
    return GoodsMenuList;
  }
  public void setGoodsMenuListItems(List<MenuItem> goodsMenuList) {
    GoodsMenuList = goodsMenuList;
  }
  public List<MenuItem> getAreaMenuListItems() {
    return AreaMenuList;
  }
  public void setAreaMenuListItems(List<MenuItem> areaMenuList) {
    AreaMenuList = areaMenuList;
  }
  
}
