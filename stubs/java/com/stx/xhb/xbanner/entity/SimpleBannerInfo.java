/* Stand-in for XBanner (com.stx.xhb.xbanner): a page of the banner's data. */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    /** 这一页的图片地址 */
    public abstract Object getXBannerUrl();
}
