/*
 * Serializable data holder for one product: ids, title and name, selling and original price,
 * distance, purchase count, image and link URLs, and several flags. Almost every value, including
 * the prices and most flags, is kept as a String, so callers must parse before they compare or
 * compute. ShopGoods keeps a list of these objects.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;

/**
 * Implementing Serializable lets a Goods travel inside a ShopGoods list through Java
 * serialization. No serialVersionUID is declared, so the JVM derives one from the class shape, and
 * adding or removing a field changes it.
 */
public class Goods implements Serializable{

	private String GoodsId;
	
	private String Title;
	
	private String Name ;
	
	/**
	 * Both prices are Strings, so comparing them as text gives wrong orders: "100" sorts before
	 * "99". Parse them before comparing or doing arithmetic.
	 */
	private String SellPrice ; //售价
	
	private String Price ; //商品原价
	
	private String Distance ;
	
	private String ShowPurchaseNumber ; 
	
	private String IsMakeAnAppointment ;
	
	private String GoodsType;//产品类型
	private String GoodsUrl;
	/**
	 * GoodsUrl and HrefUrl are separate fields, and each setter stores the given string without
	 * checking it.
	 */
	private String HrefUrl;
	private String ShowImgPath ;
	private String IsSale;
	private String TopicType;
	/**
	 * Unlike the String flags above, this field and IsGiftPrivilege are ints, so an unset value
	 * reads as 0 rather than null.
	 */
	private int IsPrivilege;//是否特权产品
	private int IsGiftPrivilege;//是否赠送特权产品 
	
	public int getIsPrivilege() {
		return IsPrivilege;
	}

	public void setIsPrivilege(int isPrivilege) {
		IsPrivilege = isPrivilege;
	}

	public int getIsGiftPrivilege() {
		return IsGiftPrivilege;
	}

	public void setIsGiftPrivilege(int isGiftPrivilege) {
		IsGiftPrivilege = isGiftPrivilege;
	}

	public String getGoodsId() {
		return GoodsId;
	}

	public void setGoodsId(String goodsId) {
		GoodsId = goodsId;
	}
	
	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getSellPrice() {
		return SellPrice;
	}

	public void setSellPrice(String sellPrice) {
		SellPrice = sellPrice;
	}
	
	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}


	public String getShowPurchaseNumber() {
		return ShowPurchaseNumber;
	}

	public void setShowPurchaseNumber(String showPurchaseNumber) {
		ShowPurchaseNumber = showPurchaseNumber;
	}

	public String getIsMakeAnAppointment() {
		return IsMakeAnAppointment;
	}

	public void setIsMakeAnAppointment(String isMakeAnAppointment) {
		IsMakeAnAppointment = isMakeAnAppointment;
	}

	public String getShowImgPath() {
		return ShowImgPath;
	}

	public void setShowImgPath(String showImgPath) {
		ShowImgPath = showImgPath;
	}

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

	public String getGoodsUrl() {
		return GoodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		GoodsUrl = goodsUrl;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getIsSale() {
		return IsSale;
	}

	public void setIsSale(String isSale) {
		IsSale = isSale;
	}

	public String getTopicType() {
		return TopicType;
	}

	public void setTopicType(String topicType) {
		TopicType = topicType;
	}	
	public String getHrefUrl() {
		return HrefUrl;
	}
	
	public void setHrefUrl(String hrefUrl) {
		HrefUrl = hrefUrl;
	}	
}
