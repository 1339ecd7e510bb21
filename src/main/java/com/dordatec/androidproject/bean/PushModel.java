/*
 * Describes a push message payload. The string constants are the type codes a message can carry.
 * The instance fields hold its name, url, content, id, title and notification id, plus the fields
 * t and ft. The class is Serializable, so a whole payload can be written with Java serialization.
 */
package com.dordatec.androidproject.bean;

import java.io.Serializable;

public class PushModel  implements Serializable {
// 	消息类型 ma1商城，
    public static final  String  PUSH_MALL="ma1";

// 	od1订单,
    public static final  String  PUSH_ORDER="od1";

// 	up1会员更新
    public static final  String  PUSH_UPDATE="up1";

// 	ac1福利社活动，
    public static final  String  PUSH_ACTIVITY_WELFWARE="ac1";

// 	ac2h5活动,
    public static final  String  PUSH_ACTIVITY_H5="ac2";

// 	cp1优惠券到期
    public static final  String  PUSH_COUPON_BEING_OVERDUE="cp1";

// 	cp2过期图片
    public static final  String  PUSH_COUPON_ATTENTION_NEW="cp2";

// 	bd1关注的品牌上架
    public static final  String  PUSH_BRAND="bd1";

// 	fs1锋尚活动
    public static final  String  PUSH_FENGSHANG="fs1";

// 	ds1折扣到期提醒
    public static final  String  PUSH_DISCOUNT_OVERDUE="ds1";

// 	cp3过期折扣后即将上线的折扣，或者过期周年庆这些重大节日折扣的获奖通知
    public static final  String  PUSH_COUPON_NEW="cp3";
    //  it1邀请好友
    public static final  String  PUSH_INVITE="it1";

    public String  name;

    public String  url;

    public String  t;   //类型  1产品 2视频

    public String  content;

    public String  id;

    public String  ft;

    public String  title;

    /**
     * Kept as a string, like every other field here.
     */
    public String notification_id;


}
