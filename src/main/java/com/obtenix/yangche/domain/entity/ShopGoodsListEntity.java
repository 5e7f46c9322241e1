/*
 * Extends ResponseInfoEnity with one package-private ListShopGoodsInfo payload, which is read and
 * written only through its accessor pair.
 */
package com.obtenix.yangche.domain.entity;

public class ShopGoodsListEntity  extends ResponseInfoEnity{
    ListShopGoodsInfo ShopGoodsListInfo;

    public ListShopGoodsInfo getShopGoodsListInfo() {
        return ShopGoodsListInfo;
    }

    public void setShopGoodsListInfo(ListShopGoodsInfo shopGoodsListInfo) {
        ShopGoodsListInfo = shopGoodsListInfo;
    }
}
