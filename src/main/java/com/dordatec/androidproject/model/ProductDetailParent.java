/*
 * Pairs a product's detail with one page of its comments and a category id.
 */
package com.dordatec.androidproject.model;

/**
 * 产品详情父类
 */
public class ProductDetailParent {

    public ProductDetail product;

    public PagingParent<Comment> comment;

    /**
     * 在评论类中用于存放是否收藏
     */
    public long categoryId;

}
