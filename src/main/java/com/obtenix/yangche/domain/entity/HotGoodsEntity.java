/*
 * Adds the GoodsList of goods, with a getter only, to the common reply fields.
 */
package com.obtenix.yangche.domain.entity;

import com.obtenix.yangche.domain.Goods;

import java.util.ArrayList;

/**
 * 热门商品
 */
public class HotGoodsEntity extends ResponseInfoEnity {
	ArrayList<Goods> GoodsList;

	public ArrayList<Goods> getGoodsList() {
		return GoodsList;
	}
}
