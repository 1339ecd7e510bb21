/*
 * Wraps a brand's colour list, where each entry is a HotProductVo.
 */
package com.dordatec.androidproject.bean.newbean;

import java.util.List;

public class BrandProdcuVo {
    public List<HotProductVo> colorList;// 色号列表
}
