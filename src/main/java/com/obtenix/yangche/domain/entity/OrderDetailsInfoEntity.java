/*
 * Holds the details of one order line as sixteen private strings, each with a plain getter and
 * setter and no checks. Amounts, prices and counts stay text, so any caller doing arithmetic must
 * parse them first and handle null or non-numeric values itself.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

public class OrderDetailsInfoEntity implements Serializable {
  /**
   * No field here has a starting value, so every getter returns null until its setter has run.
   */
  private String TotalAmount;
  private String ServiceId;
  private String GoodsType;
  private String Mobile;
  private String DetailImageUrl;
  private String ServieDetailName;
  private String MerChantName;
  private String MerchantId;
  /**
   * Price, Number and TotalAmount are independent. Nothing here derives TotalAmount from Price and
   * Number, so a caller changing one must update the others itself.
   */
  private String Price;
  private String Number;
  /**
   * Three separate car-line ids are kept side by side, and each setter touches only its own field.
   */
  private String CarLineId;
  private String CookieCarLineId;
  private String OrderCookieLineId;
  private String ServiceForCarTypes;

  /**
   * Both limits are stored exactly as given. No setter compares Number against them, so any limit
   * has to be enforced where they are read.
   */
  private String MaxNumber;
  private String MaxUserPurchaseNumber;

  public String getServiceId() {
    return ServiceId;
  }

  public void setServiceId(String serviceId) {
    ServiceId = serviceId;
  }

  public String getGoodsType() {
    return GoodsType;
  }

  public void setGoodsType(String goodsType) {
    GoodsType = goodsType;
  }

  public String getMobile() {
    return Mobile;
  }

  public void setMobile(String mobile) {
    Mobile = mobile;
  }

  public String getDetailImageUrl() {
    return DetailImageUrl;
  }

  public void setDetailImageUrl(String detailImageUrl) {
    DetailImageUrl = detailImageUrl;
  }

  public String getServieDetailName() {
    return ServieDetailName;
  }

  public void setServieDetailName(String servieDetailName) {
    ServieDetailName = servieDetailName;
  }

  public String getMerChantName() {
    return MerChantName;
  }

  public void setMerChantName(String merChantName) {
    MerChantName = merChantName;
  }

  public String getMerchantId() {
    return MerchantId;
  }

  public void setMerchantId(String merchantId) {
    MerchantId = merchantId;
  }

  public String getPrice() {
    return Price;
  }

  public void setPrice(String price) {
    Price = price;
  }

  public String getNumber() {
    return Number;
  }

  public void setNumber(String number) {
    Number = number;
  }

  public String getCarLineId() {
    return CarLineId;
  }

  public void setCarLineId(String carLineId) {
    CarLineId = carLineId;
  }

  public String getTotalAmount() {
    return TotalAmount;
  }

  public void setTotalAmount(String totalAmount) {
    TotalAmount = totalAmount;
  }

  public String getCookieCarLineId() {
    return CookieCarLineId;
  }

  public void setCookieCarLineId(String cookieCarLineId) {
    CookieCarLineId = cookieCarLineId;
  }

  public String getOrderCookieLineId() {
    return OrderCookieLineId;
  }

  public void setOrderCookieLineId(String orderCookieLineId) {
    OrderCookieLineId = orderCookieLineId;
  }

  public String getServiceForCarTypes() {
    return ServiceForCarTypes;
  }

  public void setServiceForCarTypes(String serviceForCarTypes) {
    ServiceForCarTypes = serviceForCarTypes;
  }

  public String getMaxNumber() {
    return MaxNumber;
  }

  public void setMaxNumber(String maxNumber) {
    MaxNumber = maxNumber;
  }

  public String getMaxUserPurchaseNumber() {
    return MaxUserPurchaseNumber;
  }

  public void setMaxUserPurchaseNumber(String maxUserPurchaseNumber) {
    MaxUserPurchaseNumber = maxUserPurchaseNumber;
  }

}
