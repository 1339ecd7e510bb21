/*
 * Groups brands under one initial letter, such as A.
 */
package com.dordatec.androidproject.bean;

import java.util.List;

public class LetterVo {
    public String initial;//: "A",
   public List<BrandVo> brandList;// 品牌名称列表
}
