/*
 * Carries the chosen category, brand, series and product ids as four numbers.
 */
package com.dordatec.androidproject.model;

/**
 * 从产品界面返回选中产品信息
 */
public class SelectProductInfo {

    public int categoryId;

    public int brandId;

    public long seriesId;

    public long productId;
}
