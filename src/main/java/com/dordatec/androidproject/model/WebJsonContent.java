package com.dordatec.androidproject.model;

public class WebJsonContent {

    public int payMode;//支付模式
    public long addressId;//地址行ID
    public long productId;//商品ID
    public int buyNum;//购买数量
    public String brandName;//商品品牌
}
