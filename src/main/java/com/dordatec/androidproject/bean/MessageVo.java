package com.dordatec.androidproject.bean;

public class MessageVo {
  //消息表实体
  //"消息创建时间"
   public long created;
   //"消息类型,  1(订单状态提醒), 2(积分提醒),3(折扣提醒)"
    public int messageType;
    //消息内容"
    public String messageContent;

    //通知答  标识  0未看 1已看
 public    int messageFlag;

    //消息id"
public    String appMessageId;
}
