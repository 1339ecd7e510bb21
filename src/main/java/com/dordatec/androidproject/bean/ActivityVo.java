package com.dordatec.androidproject.bean;

public class ActivityVo {
    public String lotteryQualifyId;//	抽奖id
    public String activityTheme;//	主题
    public String timeTitel;//	动态时间标题
    public long startTime;//	开始时间
    public long endTime;//	结束时间
    public String activityPicture;//	首页展示图片
    public int activityFlag;//	参与该活动标记 0可参与  1已参与  2已结束
}
