/*
 * One brand name and the product lines listed under it.
 */
package com.dordatec.androidproject.bean;

import java.util.List;

public class BrandVo {
    public String brand;// 品牌
   public List<ProductLineVo> seriesList;// 品牌下产品线
}
