package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

import java.util.List;

public class VideoNewsDetail {

    public Share share;//	分享	Share
    public User user;
    public Long newsId;//	视频ID	number
    public String newsVideo;//	视频地址	string
    public Long newsCreated;//	时间	number
    public Integer commentCount;//	评论数	number
    public Integer likeCount;//	点赞数	number
    public String newsTitle;//	标题	string
    public Double aspectRatio;// 视频尺寸	double
    public Integer followFlag;//	是否关注	number
    public Integer likeFlag;//	是否点赞	number
    public String newsImage;//	封面	string
    public List<Product> newsProductList;//	视频内容词条	List
}
