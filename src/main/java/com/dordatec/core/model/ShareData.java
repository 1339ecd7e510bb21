/*
 * Holds the title, description, image and URL for content to share, with read-only getters. The
 * class never assigns the fields itself.
 */
package com.dordatec.core.model;

/**
 * H5 活动页传来的分享内容
 */
public class ShareData {

    private String shareTitle;

    private String shareDescribe;

    private String shareImage;

    private String shareUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
