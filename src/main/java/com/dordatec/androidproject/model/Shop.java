/*
 * Holds one shop product entry: icon, name, price, coupon, volume, ship address, shop and product
 * links, platform code, recommend and collect flags, and a business shop id.
 */
package com.dordatec.androidproject.model;

public class Shop {

    public String shopIcon;

    public String shopName;

    public String price;

    public String couponInfo;

    public Integer volume;

    public String shipAddress;

    public String shopLink;

    public String productLink;

    /**
     * 来自哪个电商平台，1淘宝，2京东，3天猫，4拼多多
     */
    public Integer platformCategory;

    public Integer recommendFlag;

    public Integer collectShopFlag;

    public Long businessShopId;


}
