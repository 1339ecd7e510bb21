/*
 * A product's shop, with collectShopFlag where 1 means the user has collected it.
 */
package com.dordatec.androidproject.bean.newbean;

public class ShopVo {
    public String businessShopId;// 店铺id
    public String shopName;
    public String shopIcon;
    public String shopDesc;
    public String shipAddress;// 发货地
    public String productLink;// 商品链接
    public int collectShopFlag;// 1已收藏
}
