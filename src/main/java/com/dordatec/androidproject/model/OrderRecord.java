package com.dordatec.androidproject.model;

import java.util.List;

public class OrderRecord {
    private String createTime;//订单下单日期
    private List<ExchangeRecordRecordVOS> exchangeRecordRecordVOS; //兑换记录列表

    public void setCreateTime(String createTime){
        this.createTime=createTime;
    }

    public String getCreateTime(){
        return createTime;
    }

    public void setExchangeRecordRecordVOS(List<ExchangeRecordRecordVOS> exchangeRecordRecordVOS){
        this.exchangeRecordRecordVOS=exchangeRecordRecordVOS;
    }
    public List<ExchangeRecordRecordVOS> getExchangeRecordRecordVOS(){
        return exchangeRecordRecordVOS;
    }

    public static class ExchangeRecordRecordVOS{
        public long shelfId;
        public String orderNo; // 订单号
        public String expireTime; // 失效时间，用来判断是否可以取消订单
        public String goodsName; // 商品名称
        public int orderStatus; // 订单状态 0 未下单 1 未支付 2 支付超时 3 仓库配货 4 已发货 5 已签收  6 订单关闭
        public String orderStatusStr; // 不能传字符状态
        public String trackingNo; // 物流单号
        public String trackingName; // 物流名称
        public String integral; // 商品体验金
        public String integralStr; // 商品体验金
        public int type; // 支持哪种兑换方式类型 0兑换券 1兑换码 2实物商品 3大转盘剩余预约次数
        public String brandName;  //品牌中文名
        public String seriesCname; //系列中文名
        public int payChannel;
    }

}
