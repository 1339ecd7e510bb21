/*
 * One points record, holding the behaviour description and its creation time.
 */
package com.dordatec.androidproject.bean.newbean;

public class PointVo {
    public String behaviorDesc;// 积分行为描述
    public long created;
}
