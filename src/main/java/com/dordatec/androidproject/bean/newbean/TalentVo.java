/*
 * Publisher of a news item, with id, name, avatar, and subscribeFlag where 1 means subscribed.
 */
package com.dordatec.androidproject.bean.newbean;

public class TalentVo {
    public String newsMasterId;// 达人id
    public String masterName;
    public String wbAvatar;// 头像
    public int subscribeFlag;// 1已订阅
}
