/*
 * Adds to ResponseInfoEnity one package-private PayOrderInfoEntity holding the paid order's data,
 * null until set.
 */
package com.obtenix.yangche.domain.entity;

public class PayOrderEntity extends ResponseInfoEnity {
  PayOrderInfoEntity OrderCompositeInfo;

  public PayOrderInfoEntity getOrderCompositeInfo() {
    return OrderCompositeInfo;
  }

  public void setOrderCompositeInfo(PayOrderInfoEntity orderCompositeInfo) {
    OrderCompositeInfo = orderCompositeInfo;
  }

}
