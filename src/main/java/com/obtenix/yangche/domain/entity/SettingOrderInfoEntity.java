/*
 * Holds one order record as flat public String fields: order ids and state, buyer details, payment
 * figures, service and goods data, shop and car names, image names and verify times. Every value
 * is kept as text, including prices, amounts and counts, so callers must parse it before any
 * arithmetic, and an unset field reads as null. The accessors only read or write the matching
 * field with no checks. The fields are also public, so code may use either the accessors or the
 * fields with the same effect.
 */
package com.obtenix.yangche.domain.entity;

public class SettingOrderInfoEntity {
    /**
     * Backs two accessor pairs, getIsUnComment/setIsUnComment and getIsUnCommen/setIsUnCommen, so
     * a value written through either pair is read back through both.
     */
    public String IsUnComment;

    public String getIsUnComment() {
        return IsUnComment;
    }

    public void setIsUnComment(String isUnComment) {
        IsUnComment = isUnComment;
    }

    public String getImgNameHost() {
        return ImgNameHost;
    }

    public void setImgNameHost(String imgNameHost) {
        ImgNameHost = imgNameHost;
    }

    /**
     * Kept apart from ImgName; neither setter touches the other field, so a caller that combines
     * them must set both.
     */
    public String ImgNameHost;

    public String getIsUnUse() {
        return IsUnUse;
    }

    public void setIsUnUse(String isUnUse) {
        IsUnUse = isUnUse;
    }

    /**
     * Like IsUnComment and IsAvailable, a flag held as a String; the class sets no default, so it
     * stays null until assigned.
     */
    public String IsUnUse;
    public String Address;
    public String Car_CarLine_name;
    public String Car_brand_name;
    public String Car_type_name;
    public String CarLineId;
    /**
     * EndVerifyTime and StartVerifyTime are plain strings with no check that the start comes
     * first; comparing them as times needs parsing into a time type first.
     */
    public String EndVerifyTime;
    public String StartVerifyTime;

    /**
     * Same field as getIsUnComment; e.g. after setIsUnComment("1"), getIsUnCommen() also returns
     * "1".
     */
    public String getIsUnCommen() {
        return IsUnComment;
    }

    public void setIsUnCommen(String isUnComment) {
        IsUnComment = isUnComment;
    }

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

    /**
     * PaymentAmount and RMBAmount are separate fields; no code here derives one from the other, so
     * each must be set on its own.
     */
    public String getPaymentAmount() {
        return PaymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        PaymentAmount = paymentAmount;
    }

    public String getRMBAmount() {
        return RMBAmount;
    }

    public void setRMBAmount(String rmbAmount) {
        RMBAmount = rmbAmount;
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

    /**
     * Number is text; e.g. a count of 2 arrives as "2" and needs Integer.parseInt before use,
     * which throws NumberFormatException on null or non-numeric text.
     */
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

    /**
     * RMBPrice is independent of Price; setting one leaves the other unchanged.
     */
    public String getRMBPrice() {
        return RMBPrice;
    }

    public void setRMBPrice(String rmbPrice) {
        RMBPrice = rmbPrice;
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

    /**
     * Returns one String rather than a collection, so no per-code access exists here.
     */
    public String getOrderCodeList() {
        return OrderCodeList;
    }

    public void setOrderCodeList(String orderCodeList) {
        OrderCodeList = orderCodeList;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    /**
     * OrderId, OrderDetailId and ServiceId are strings, so identity checks between them need
     * equals rather than ==.
     */
    public String OrderId;
    public String OrderType;
    public String OrderState;
    public String UserMobile;
    public String OrderTime;
    public String OrderDetailId;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCar_brand_name() {
        return Car_brand_name;
    }

    /**
     * The car name fields keep their underscore spelling; the setter parameters use camel case but
     * assign those same fields.
     */
    public void setCar_brand_name(String carBrandName) {
        Car_brand_name = carBrandName;
    }

    public String getCar_CarLine_name() {
        return Car_CarLine_name;
    }

    public void setCar_CarLine_name(String carCarLineName) {
        Car_CarLine_name = carCarLineName;
    }

    public String getCar_type_name() {
        return Car_type_name;
    }

    public void setCar_type_name(String carTypeName) {
        Car_type_name = carTypeName;
    }

    public String getGoodsType() {
        return GoodsType;
    }

    public void setGoodsType(String goodsType) {
        GoodsType = goodsType;
    }

    public String GoodsType;

    //订单号码
    public String OrderCodeList;
    public String ShopName;
    public String Number;
    public String Price;
    public String RMBPrice;
    public String ServiceId;

    public String ServiceName;
    public String ServiceTypeId;
    public String ServiceTypeName;
    public String ImgName;

    public String UserName;
    public String PaymentState;
    public String PaymentAmount;
    public String RMBAmount;
    public String UserId;
    public String IsAvailable;
    /**
     * IsAvailable and Isdelete are flag strings with no default; an unset one reads null, so call
     * equals on the expected literal rather than on the field to avoid a NullPointerException.
     */
    public String Isdelete;

    public String PaymentTime;
    /**
     * PaymentTime is text like the other times; nothing here ties it to PaymentState, so the two
     * are set separately.
     */
    public String ZhiFuBaoNumber;
}
