/*
 * Holds one post's full detail: id, time, media, video cache path, play state, flags, author and
 * medal level, counts, images, linked products, comments, and share data. Its three UI booleans
 * start false.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

import java.util.List;

public class NewsDetail {

    public Long newsId;
    public Long newsCreated;
    public String newsVideo;
    public String cachePath;
    public int playState;
    public int newsFlag;
    public String newsTitle;
    public String newsTopic;
    public String newsImage;
    public Double aspectRatio;
    public Integer followFlag;
    public Integer likeFlag;
    public User user;
    public Integer likeCount;
    public Integer commentCount;
    public Integer volume;
    public int medalLevel;
    public boolean isHide = false;
    public boolean isShowDetaeBtn = false;
    public boolean isExpandDescripe = false;

    public List<NewsImage> newsImageList;

    public List<Product> newsProductList;

    public List<Comment> commentList;

    public List<Product> productList;

    public Share share;
}
