/*
 * A filter category with its name and its selectable SelectClassifyDetail options.
 */
package com.dordatec.androidproject.bean.newbean;

import java.util.List;

public class SelectClassify {
    public String kindName;// 分类名称
    public List<SelectClassifyDetail> kindList;
}
