package com.obtenix.yangche.domain.entity;

/**
 * 下单结果
 */
public class OrderStateEntity extends ResponseInfoEnity {
}
