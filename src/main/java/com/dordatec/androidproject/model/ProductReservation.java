/*
 * Read-only new-product reservation or flash-sale item: id, name, brand, colour number, poster
 * cover, price text, remaining stock and display time, all through getters.
 */
package com.dordatec.androidproject.model;

/**
 * 新品预约/抢购商品
 */
public class ProductReservation {

    private long id;

    private String name;

    private String brandName;

    private String colourNumber;

    private String posterCover;

    /**
     * The price arrives as preformatted text, so it is shown as given rather than computed.
     */
    private String batchSellPriceStr;

    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int stock;//剩余件数

    /**
     * Kept as a string and not parsed here.
     */
    private String showTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getColourNumber() {
        return colourNumber;
    }

    public String getPosterCover() {
        return posterCover;
    }

    public String getBatchSellPriceStr() {
        return batchSellPriceStr;
    }

    public int getStock() {
        return stock;
    }

    public String getShowTime() {
        return showTime;
    }
}
