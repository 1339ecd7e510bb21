/*
 * Generic page wrapper: current page, count, the items of type T, and a heat value.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class PagingParent<T> {

    /**
     * 当前页
     */
    public Integer page;

    /**
     * 条数
     */
    public Integer account;

    public List<T> list;

    /**
     * 首页评论分享列表使用
     */
    public int heat;

}
