/*
 * Adds to ResponseInfoEnity one public OrderDetailsInfoEntity describing an order, null until
 * assigned.
 */
package com.obtenix.yangche.domain.entity;

public class OrderDetailsEntity extends ResponseInfoEnity {
  public OrderDetailsInfoEntity OrderInfo;

  public OrderDetailsInfoEntity getOrderInfo() {
    return OrderInfo;
  }

  public void setOrderInfo(OrderDetailsInfoEntity orderInfo) {
    OrderInfo = orderInfo;
  }
}
