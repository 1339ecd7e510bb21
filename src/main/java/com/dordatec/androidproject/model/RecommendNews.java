/*
 * Read-only model of the next recommended note: an id plus a type code, with no setters or
 * constructor, so the values are only ever read here.
 */
package com.dordatec.androidproject.model;

/**
 * 详情页下拉推荐的下一篇笔记
 */
public class RecommendNews {

    private Long id;

    /**
     * Only the two codes in the trailing note are defined here; no other value is checked or
     * rejected by this class.
     */
    private int type;//1 图文 2 视频

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
