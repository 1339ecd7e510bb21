/*
 * Serializable value object describing one shop product: its media (cover, video, carousel
 * images), name, price, stock, brand and series, colour fields, points and an exchange flag. It
 * holds no logic. Every accessor reads or writes exactly one field with no checks, so callers must
 * validate values themselves.
 */
package com.dordatec.androidproject.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品
 */
public class ShopGood implements Serializable {

    private String posterCover;//	商品封面	string
    private String posterVideo;//	视频地址	string
    private String goodsName;//	商品名称	string
    private int goodsPrice;
    /**
     * Boxed, unlike the int fields, so it stays null until set. Unboxing it into an int while null
     * throws NullPointerException.
     */
    private Integer integral;// 浏览获取积分 int
    private int inventory; // 库存

    /**
     * The getter hands back this same list object, not a copy, so changes made through it alter
     * this product. The list is null until set.
     */
    private List<String> posterImageList;//	详情轮播图

    private String brand; //	品牌名称拼接	string
    private String seriesName;//	商品系列	string
    private String goodsDetail;//	商品详情描述	string
    /**
     * Reached through getProductId and setProductId, not goods-named accessors, so search for
     * those names when tracing where this id is read or written.
     */
    private long goodsId;
    private String productImage;//	封面图	string
    private String colorNumber;//	色号	string
    private String colorDescribe;//	色号描述	string
    private String colorName;//	色号名称	string
    /**
     * Nullable like integral. Check for null before comparing it with a number, since unboxing a
     * null value throws.
     */
    private Integer isExchange; //	商品是否可以兑换，0不可以，1可以	number


    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(int goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getPosterCover() {
        return posterCover;
    }

    public void setPosterCover(String posterCover) {
        this.posterCover = posterCover;
    }

    public String getPosterVideo() {
        return posterVideo;
    }

    public void setPosterVideo(String posterVideo) {
        this.posterVideo = posterVideo;
    }

    /**
     * The accessor name drops the List suffix of the field it reads, and setPosterImage writes
     * that same field.
     */
    public List<String> getPosterImage() {
        return posterImageList;
    }

    public void setPosterImage(List<String> posterImageList) {
        this.posterImageList = posterImageList;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsDetail() {
        return goodsDetail;
    }

    public void setGoodsDetail(String goodsDetail) {
        this.goodsDetail = goodsDetail;
    }

    public long getProductId() {
        return goodsId;
    }

    public void setProductId(long goodsId) {
        this.goodsId = goodsId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getColorNumber() {
        return colorNumber;
    }

    public void setColorNumber(String colorNumber) {
        this.colorNumber = colorNumber;
    }

    public String getColorDescribe() {
        return colorDescribe;
    }

    public void setColorDescribe(String colorDescribe) {
        this.colorDescribe = colorDescribe;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }

    public Integer getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(Integer isExchange) {
        this.isExchange = isExchange;
    }
}
