/*
 * Serializable data holder for one shop together with the goods it offers: ids, name, area, flags,
 * rating, counts, distance, URL, address, default image, category names, purchase total and a list
 * of Goods. The constructor creates an empty list, so a new object never returns null from the
 * list getters unless a setter later stores null. Two accessor pairs, getItems/setItems and
 * getListGoods/setListGoods, both read and replace the same GoodsList field. Counts, rating and
 * distance are Strings and must be parsed before any arithmetic.
 */
package com.obtenix.yangche.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopGoods implements Serializable{

	private String ShopId;
	
	private String Name;
	
	private String AreaName;
	
	private String MainPartArea ;
	
	private String IsGroupon;//是否团购
	
	private String IsDiscount;
	
	private String IsVoucher ;//是否有抵用券
	
	private String Stars ;//评价
	
	/**
	 * GoodsCount is set separately from GoodsList, so it need not equal the list size.
	 */
	private String GoodsCount ; //商家商品数
	
	private String Distance ; //商家距离当前位置的距离
	
	private String CommentCount ; //商家评论数
	
	private String ShopUrl;//商家url
	
	private String Address;//商家地址
	
	private String ShopImgDefault;//商家默认图片
	
	/**
	 * Both accessor pairs share this field, so after setItems(x), getListGoods() returns x.
	 */
	private List<Goods> GoodsList;//商品列表
	
	private String CategoryNames;//合作品类
	
	private String TotalPurchaseNumber;//累计购买量
	
	public List<Goods> getItems() {
		return GoodsList;
	}

	/**
	 * This replaces the whole list rather than adding to it, and it keeps the caller's reference,
	 * so later edits to that list show here.
	 */
	public void setItems(List<Goods> items) {
		GoodsList = items;
	}

	/**
	 * Only GoodsList gets a value here. Every String field stays null until its setter is called.
	 */
	public ShopGoods(){ 
		GoodsList = new ArrayList<Goods>();
	}
	
	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}
	
	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCommentCount() {
		return CommentCount;
	}

	public void setCommentCount(String commentCount) {
		CommentCount = commentCount;
	}

	public String getStars() {
		return Stars;
	}

	public void setStars(String stars) {
		Stars = stars;
	}

	public String getDistance() {
		return Distance;
	}

	public void setDistance(String distance) {
		Distance = distance;
	}

	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public String getIsGroupon() {
		return IsGroupon;
	}

	public void setIsGroupon(String isGroupon) {
		IsGroupon = isGroupon;
	}

	public String getIsVoucher() {
		return IsVoucher;
	}

	public void setIsVoucher(String isVoucher) {
		IsVoucher = isVoucher;
	}

	public String getGoodsCount() {
		return GoodsCount;
	}

	public void setGoodsCount(String goodsCount) {
		GoodsCount = goodsCount;
	}

	public String getShopUrl() {
		return ShopUrl;
	}

	public void setShopUrl(String shopUrl) {
		ShopUrl = shopUrl;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getShopImgDefault() {
		return ShopImgDefault;
	}

	public void setShopImgDefault(String shopImgDefault) {
		ShopImgDefault = shopImgDefault;
	}

	public String getIsDiscount() {
		return IsDiscount;
	}

	public void setIsDiscount(String isDiscount) {
		IsDiscount = isDiscount;
	}

	public String getCategoryNames() {
		return CategoryNames;
	}

	public void setCategoryNames(String categoryNames) {
		CategoryNames = categoryNames;
	}

	public String getTotalPurchaseNumber() {
		return TotalPurchaseNumber;
	}

	public void setTotalPurchaseNumber(String totalPurchaseNumber) {
		TotalPurchaseNumber = totalPurchaseNumber;
	}

	public String getMainPartArea() {
		return MainPartArea;
	}

	public void setMainPartArea(String mainPartArea) {
		MainPartArea = mainPartArea;
	}

	public List<Goods> getListGoods() {
		return GoodsList;
	}

	public void setListGoods(List<Goods> listGoods) {
		this.GoodsList = listGoods;
	}
}
