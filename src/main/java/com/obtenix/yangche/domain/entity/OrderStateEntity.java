package com.obtenix.yangche.domain.entity;

/**
 * 下单结果，只有响应的状态
 */
public class OrderStateEntity extends ResponseInfoEnity {
}
