/*
 * Holds one product's full detail and can go through Java serialization: id, color fields, brand,
 * category and aiType, images, prices, series names, collect flag, share data, two-level label
 * lists, and radar entries.
 */
package com.dordatec.androidproject.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable{

    /**
     * A fixed serialVersionUID keeps serialized data readable after compatible class changes;
     * change it only when old data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    public Long productId;

    /**
     * 颜色名称
     */
    public String colorName;

    /**
     * 色号
     */
    public String colorNumber;

    /**
     * 品牌名称
     */
    public String brand;

    /**
     * 广受称赞
     */
    public String glossFlag;


    /**
     * 大类id
     */
    public Long categoryId;

    /**
     * 1:唇妆类， 2:皮肤类
     */
    public int aiType;


    /**
     * 颜色图片（用于模拟试妆的按钮图标）
     */
    public String colorImg;

    /**
     * 颜色描述
     */
    public String colorDescribe;

    /**
     * 色卡图片
     */
    public String productImage;

    /**
     * 产品图，说明书详情图，显示完整图片
     */
    public List<ProductImage> productImageList;

    /**
     * 试色图片
     */
    public String colorTest;

    /**
     * 价格
     */
    public String price;

    /**
     * 最低价格
     */
    public String minimumPrice;

    public String seriesName;

    public String seriesEnName;

    public String bigCategoryName;


    public Integer collectFlag;

    public Share share;

    /**
     * 二维标签展示数据
     */
    public List<List<String>> labelList;

    /**
     * 雷达数据
     */
    public List<String[]> radarList;



}
