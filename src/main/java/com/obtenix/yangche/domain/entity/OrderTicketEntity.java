/*
 * Holds one order-code record: ids for the code, order and order line, states, times, a
 * verification code, and shop, service and merchant details, plus comment and goods-type values.
 * All sixteen fields are private strings with plain accessors that only read or write their own
 * field.
 */
package com.obtenix.yangche.domain.entity;

import java.io.Serializable;

public class OrderTicketEntity implements Serializable {
	/**
	 * Each field starts out holding its own name as text. A getter on a field that was never set
	 * returns that name, so getOrderState gives "OrderState", not null, and a null check will not
	 * detect an unset value.
	 */
	private String OrderCodeId = "OrderCodeId";
	private String OrderId = "OrderId";
	private String OrderDetailId = "OrderDetailId";
	private String OrderState = "OrderState";
	/**
	 * Times are plain strings; nothing here parses them or orders ValidationTime against
	 * CreateTime.
	 */
	private String ValidationTime = "ValidationTime";
	private String VerificationCode = "VerificationCode";
	private String OrderValidationState = "OrderValidationState";
	private String CreateTime = "CreateTime";
	private String ShopId = "ShopId";
	private String ShopName = "ShopName";
	private String ServiceId = "ServiceId";
	private String ServiceName = "ServiceName";
	private String ServiceTypeId = "ServiceTypeId";
	private String MerchantId = "MerchantId";

	public String getOrderCodeId() {
		return OrderCodeId;
	}

	public void setOrderCodeId(String orderCodeId) {
		OrderCodeId = orderCodeId;
	}

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getOrderDetailId() {
		return OrderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		OrderDetailId = orderDetailId;
	}

	public String getOrderState() {
		return OrderState;
	}

	public void setOrderState(String orderState) {
		OrderState = orderState;
	}

	public String getValidationTime() {
		return ValidationTime;
	}

	public void setValidationTime(String validationTime) {
		ValidationTime = validationTime;
	}

	public String getVerificationCode() {
		return VerificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	public String getOrderValidationState() {
		return OrderValidationState;
	}

	public void setOrderValidationState(String orderValidationState) {
		OrderValidationState = orderValidationState;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getShopId() {
		return ShopId;
	}

	public void setShopId(String shopId) {
		ShopId = shopId;
	}

	public String getShopName() {
		return ShopName;
	}

	public void setShopName(String shopName) {
		ShopName = shopName;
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

	public String getMerchantId() {
		return MerchantId;
	}

	public void setMerchantId(String merchantId) {
		MerchantId = merchantId;
	}

	/**
	 * These accessors use IsComment, which is declared further down. Its initializer still runs
	 * while the object is built, before any method can be called on it, so the declaration's
	 * position does not change the starting value.
	 */
	public String getIsComment() {
		return IsComment;
	}

	public void setIsComment(String isComment) {
		IsComment = isComment;
	}

	/**
	 * The last two fields are pre-filled with their own names, like the rest.
	 */
	private String IsComment = "IsComment";
	private String GoodsType = "GoodsType";

	public String getGoodsType() {
		return GoodsType;
	}

	public void setGoodsType(String goodsType) {
		GoodsType = goodsType;
	}
}
