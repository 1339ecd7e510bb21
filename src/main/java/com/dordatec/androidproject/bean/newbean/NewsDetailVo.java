/*
 * Extra details of a news item: its Weibo link and related products. NewsPicture holds one picture
 * address.
 */
package com.dordatec.androidproject.bean.newbean;

import java.util.List;

public class NewsDetailVo {
    public String newsWbLink;// 微博链接
    public List<HotProductVo> newsItemsList;// 相关产品

    public static class NewsPicture {
        public String newsPictures;// 图片地址
    }
}
