package com.obtenix.yangche.domain.entity;

import com.obtenix.yangche.domain.Goods;

import java.util.List;

/**
 * 首页热门商品的返回（least form until issue 3's lands）
 */
public class HotGoodsEntity extends ResponseInfoEnity {

	List<Goods> GoodsList;

	public List<Goods> getGoodsList() {
		return GoodsList;
	}
}
