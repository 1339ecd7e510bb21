/*
 * One colour family by name with its swatches. Each SubColorVo carries a swatch image, a
 * description and a condition id.
 */
package com.dordatec.androidproject.bean.newbean;

import java.util.List;

public class ColorVo {
    public String kindName;// 色系名称
    public List<SubColorVo> kindList;

    public static class SubColorVo {
        public String colourUrl;// 色块图片
        public String serialNumDescription;// 色号描述
        public String conditionId;
    }
}
