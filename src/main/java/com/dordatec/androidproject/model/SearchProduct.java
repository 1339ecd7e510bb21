/*
 * Read-only product record returned by a keyword search, plus a public isCheck flag that callers
 * set and clear directly to track which results are selected.
 */
package com.dordatec.androidproject.model;

/**
 * 发布笔记时按关键词搜到的产品
 */
public class SearchProduct {

    private Long productId;

    private String productImage;

    private String colorName;

    private String colorNumber;

    /**
     * Public and without accessors, unlike the other fields; it starts false and changes only when
     * a caller assigns it.
     */
    public boolean isCheck;//是否选中

    public Long getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getColorName() {
        return colorName;
    }

    public String getColorNumber() {
        return colorNumber;
    }
}
