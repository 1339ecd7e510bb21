package com.dordatec.androidproject.bean.newbean;

public class NewsVo extends HotNewsVo {
    public long created;// 发布时间
    public int colletVolume;// 收藏数
    public int thumbsVolume;// 点赞数
    public int colltetFlag;// 1已收藏
    public int thumbsFlag;// 1已点赞
    public int subscribeFlag;// 1已关注
}
