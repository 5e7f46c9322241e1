/*
 * Holds one payment order: order ids, type and state, buyer details, payment state, times and
 * amounts, the ordered service and its shop, car names, goods type, and a list of
 * OrderTicketEntity codes. Thirty-three private strings start out holding their own names as text,
 * while IsUnUse, IsUnComment and the code list start out null. Every accessor only reads or writes
 * its own field, so nothing keeps amounts, prices and quantities consistent with each other.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PayOrderInfoEntity implements Serializable {
	/**
	 * Pre-filling with the field name means an unset value reads back as that name;
	 * getPaymentState returns "PaymentState". Callers therefore cannot find an unset field by
	 * testing for null, and may need to compare against the name instead.
	 */
	private String OrderId = "OrderId";
	private String OrderType = "OrderType";
	private String OrderState = "OrderState";
	private String UserMobile = "UserMobile";
	private String OrderTime = "OrderTime";
	private String ZhiFuBaoNumber = "ZhiFuBaoNumber";
	private String PaymentTime = "PaymentTime";
	private String UserName = "UserName";
	private String PaymentState = "PaymentState";
	/**
	 * PaymentAmount and RMBAmount are separate stored values. Nothing here multiplies Number by
	 * Price or RMBPrice, so with Number "2" and RMBPrice "30" both amounts stay whatever was last
	 * set, not "60".
	 */
	private String PaymentAmount = "PaymentAmount";
	private String RMBAmount = "RMBAmount";
	/**
	 * The verify window is two plain strings; no code here checks that StartVerifyTime comes
	 * before EndVerifyTime.
	 */
	private String StartVerifyTime = "StartVerifyTime";
	private String EndVerifyTime = "EndVerifyTime";
	private String UserId = "UserId";
	private String IsAvailable = "IsAvailable";
	private String Isdelete = "Isdelete";
	private String OrderDetailId = "OrderDetailId";
	private String Number = "Number";// 数量
	private String Price = "Price";// 积分
	private String RMBPrice = "RMBPrice";// 真实价格
	private String ServiceId = "ServiceId";
	private String ServiceName = "ServiceName";
	private String ServiceTypeId = "ServiceTypeId";
	private String ServiceTypeName = "ServiceTypeName";// 服务项目名称
	private String CarLineId = "CarLineId";
	/**
	 * ImgNameHost and ImgName are separate fields that nothing in this class combines.
	 */
	private String ImgNameHost = "ImgNameHost";
	private String ImgName = "ImgName";
	private String ShopName = "ShopName";// 服务店名称
	private String Address = "Address";// 地址
	private String Car_brand_name = "Car_brand_name";// 品牌
	private String Car_CarLine_name = "Car_CarLine_name";// 线
	private String Car_type_name = "Car_type_name";// 车型
	private String GoodsType = "GoodsType";
	/**
	 * IsUnUse and IsUnComment are public and have no starting value. Unlike the fields above, they
	 * read as null until set, and they may be written either directly or through their setters.
	 */
	public String IsUnUse;

	public String getIsUnUse() {
		return IsUnUse;
	}

	public void setIsUnUse(String isUnUse) {
		IsUnUse = isUnUse;
	}

	public String getIsUnComment() {
		return IsUnComment;
	}

	public void setIsUnComment(String isUnComment) {
		IsUnComment = isUnComment;
	}

	/**
	 * Declared after its accessors. That order has no effect, because field initializers run while
	 * the object is built, before any method can be called on it.
	 */
	public String IsUnComment;
	/**
	 * Null until setOrderCodeList runs. The getter returns the stored list itself, so adding codes
	 * to it changes this order's list for every holder.
	 */
	private ArrayList<OrderTicketEntity> OrderCodeList;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getOrderType() {
		return OrderType;
	}

	public void setOrderType(String orderType) {
		OrderType = orderType;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getUserMobile() {
		return UserMobile;
	}

	public void setUserMobile(String userMobile) {
		UserMobile = userMobile;
	}

	public String getOrderTime() {
		return OrderTime;
	}

	public void setOrderTime(String orderTime) {
		OrderTime = orderTime;
	}

	public String getZhiFuBaoNumber() {
		return ZhiFuBaoNumber;
	}

	public void setZhiFuBaoNumber(String zhiFuBaoNumber) {
		ZhiFuBaoNumber = zhiFuBaoNumber;
	}

	public String getPaymentTime() {
		return PaymentTime;
	}

	public void setPaymentTime(String paymentTime) {
		PaymentTime = paymentTime;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getPaymentState() {
		return PaymentState;
	}

	public void setPaymentState(String paymentState) {
		PaymentState = paymentState;
	}

	public String getPaymentAmount() {
		return PaymentAmount;
	}

	public void setPaymentAmount(String paymentAmount) {
		PaymentAmount = paymentAmount;
	}

	public String getRMBAmount() {
		return RMBAmount;
	}

	public void setRMBAmount(String rMBAmount) {
		RMBAmount = rMBAmount;
	}

	public String getStartVerifyTime() {
		return StartVerifyTime;
	}

	public void setStartVerifyTime(String startVerifyTime) {
		StartVerifyTime = startVerifyTime;
	}

	public String getEndVerifyTime() {
		return EndVerifyTime;
	}

	public void setEndVerifyTime(String endVerifyTime) {
		EndVerifyTime = endVerifyTime;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getIsAvailable() {
		return IsAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		IsAvailable = isAvailable;
	}

	public String getIsdelete() {
		return Isdelete;
	}

	public void setIsdelete(String isdelete) {
		Isdelete = isdelete;
	}

	public String getOrderDetailId() {
		return OrderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		OrderDetailId = orderDetailId;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getRMBPrice() {
		return RMBPrice;
	}

	public void setRMBPrice(String rMBPrice) {
		RMBPrice = rMBPrice;
	}

	public String getServiceId() {
		return ServiceId;
	}

	public void setServiceId(String serviceId) {
		ServiceId = serviceId;
	}

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public String getServiceTypeId() {
		return ServiceTypeId;
	}

	public void setServiceTypeId(String serviceTypeId) {
		ServiceTypeId = serviceTypeId;
	}

	public String getServiceTypeName() {
		return ServiceTypeName;
	}

	public void setServiceTypeName(String serviceTypeName) {
		ServiceTypeName = serviceTypeName;
	}

	public String getCarLineId() {
		return CarLineId;
	}

	public void setCarLineId(String carLineId) {
		CarLineId = carLineId;
	}

	public String getImgName() {
		return ImgName;
	}

	public void setImgName(String imgName) {
		ImgName = imgName;
	}

	public ArrayList<OrderTicketEntity> getOrderCodeList() {
		return OrderCodeList;
	}

	public void setOrderCodeList(ArrayList<OrderTicketEntity> orderCodeList) {
		OrderCodeList = orderCodeList;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCar_brand_name() {
		return Car_brand_name;
	}

	public void setCar_brand_name(String car_brand_name) {
		Car_brand_name = car_brand_name;
	}

	public String getCar_CarLine_name() {
		return Car_CarLine_name;
	}

	public void setCar_CarLine_name(String car_CarLine_name) {
		Car_CarLine_name = car_CarLine_name;
	}

	public String getCar_type_name() {
		return Car_type_name;
	}

	public void setCar_type_name(String car_type_name) {
		Car_type_name = car_type_name;
	}

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}

	public String getImgNameHost() {
		return ImgNameHost;
	}

	public void setImgNameHost(String imgNameHost) {
		ImgNameHost = imgNameHost;
	}
}
