/*
 * Holds picture2Video, one banner poster that is either an image or a video, with its
 * width-to-height ratio and its video cover.
 */
package com.dordatec.androidproject.bean.newbean;

/**
 * Banner详情
 */
public class BannerDetailVo {

    public static class picture2Video {
        public double width_height_ratio;// 宽高比
        public int posterType;// 1图片 2视频
        public String posterPictureVideo;// 图片或视频地址
        public String posterVideoCover;// 视频封面
    }
}
