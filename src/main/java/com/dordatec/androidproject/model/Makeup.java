/*
 * Forms a category tree: each node has an id, name, image, aiType and optional product, plus child
 * nodes of the same type and a selection flag that starts false.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

import java.util.List;

public class Makeup {

    public long categoryId;

    public String categoryName;

    /**
     * 类别图片链接
     */
    public String categoryImgStr;

    public List<Makeup> children;

    public boolean selected = false;

    /**
     * 1：唇妆类，2：皮肤类
     */
    public int aiType;

    public Product colorNumberDetailsVO;
}
