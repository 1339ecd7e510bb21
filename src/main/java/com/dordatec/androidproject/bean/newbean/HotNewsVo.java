package com.dordatec.androidproject.bean.newbean;

public class HotNewsVo {
    public String newsId;// 资讯id
    public String newsTitle;// 标题
    public String newsCover;// 封面
    public double newsCoverRatio;// 封面宽高比
    public int newsType;// 2视频 3微博类
    public int readingVolume;// 浏览量
    public TalentVo newsMaster;// 发布者
}
