/*
 * Pairs the recommended shop list with the search text typed for products.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class NewShop {

    /**
     * 系统推荐商品列表
     */
    public List<Shop> allShopInforList;

    /**
     * 输入商品的搜索内容
     */
    public String inputTaobaoSearch;

}
