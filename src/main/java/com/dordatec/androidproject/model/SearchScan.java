/*
 * Read-only scan result: a type code tells whether id refers to a user or a product.
 */
package com.dordatec.androidproject.model;

/**
 * 扫码结果
 */
public class SearchScan {

    private int type;//1 用户 2 产品

    private Long id;

    public int getType() {
        return type;
    }

    public Long getId() {
        return id;
    }
}
