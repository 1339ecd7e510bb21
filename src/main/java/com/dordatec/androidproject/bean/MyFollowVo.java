/*
 * A followed user: avatar, member id and nickname, all strings.
 */
package com.dordatec.androidproject.bean;

public class MyFollowVo {
    public String userAvatar;//头像
    public String userId;//会员id
    public   String userNickName;//昵称
}
