package com.dordatec.androidproject.bean;

import java.util.List;

public class ActivityDetailVo {
    public int activityFlag;//  活动标记 0活动未开始 1活动已经开始 2活动已经结束
    public String lotteryTitle;//活动主题
    public String limitFactorDesc;//  活动截止描述  当活动没有参与时显示  当活动已结束时 显示中奖 描述
    public String prizeNumber;//  抽中几号奖描述
    public String deductIntegralDesc;  //参与积分描述
    public String activityDesc;  //活动描述
    public int joinFlag;// 参与标记 0 可参与  1已参与
    public String lotteryQualifyId;// 抽奖id
    public long startTime;   //开始时间
    public long endTime;   //结束时间
    public String activityPicture;//活动图片
    public List<ActProduct> relatedActivityProductsList;
    public List<ActOutAppProduct> relatedActivityPrizesList;

    public class ActProduct {
        public String colourNumber;//  圆形左端文字
        public String colourDescript;//  圆形下端文字
        public String colourNumberName;//  色号名字
        public String designation;
        public String brand;
        public String productTitle;
        public String productDesc;//色名
        public String impCodUprImgcompress;
        public String itemId;
    }

    public class ActOutAppProduct {
        public String lotteryPrizeId;
        public String activityPrize;//活动奖品名称
    }
}
