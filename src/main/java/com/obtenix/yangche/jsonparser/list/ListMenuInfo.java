package com.obtenix.yangche.jsonparser.list;

/**
 * The menu part of this package's ListShopGoodsInfo: the same goods and area menu as
 * domain.entity.ListMenuInfo.
 */
public class ListMenuInfo extends com.obtenix.yangche.domain.entity.ListMenuInfo {
}
