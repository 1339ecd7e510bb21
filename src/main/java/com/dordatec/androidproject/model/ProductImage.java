/*
 * Holds one product image or video with its aspect ratio and kind flag. It acts as a banner item
 * by giving its image string as the banner URL, even for video entries, so video items show
 * whatever image is set.
 */
package com.dordatec.androidproject.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class ProductImage extends SimpleBannerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String image;

    public String video;

    /**
     * 图片高宽比
     */
    public Double aspectRatio;

    /**
     * 0是图片，1是视频
     */
    public Integer imageFlag;

    @Override
    public Object getXBannerUrl() {
        return image;
    }

}
