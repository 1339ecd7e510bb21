package com.dordatec.androidproject.bean;

import java.util.List;

public class AppraiseVo {
    public String commentId;//: "发表评论的id",
    public long created;//: "1531119805",	评论时间
    public String comments;//: "评论内容"
    public String durability;//: "4"  	持久
    public String moisture;//: "4"  	保湿
    public String chromaticity;//: "4"  色号
    public String likability;//: "4"  好感度
    public String commentsFlag;//: "3",//      	1.“只涂了很少一点点”，2.“我剁手了"   3“已经拆单了”

    public List<String> commentPicture;//	图片数量0，或多
    public UserInfoVo userComment;//	用户信息

    public String additionalComments;//: "追评1187",//	（未追加时显示空）
    public long additionalCommentTime;//: "1531119805",		（未追加时显示空）
    public List<String> additionalCommentPicture;//	（未追加时显示空）
    public String thumbsNumber;//: "1563",//	点赞数量
    public int thumbs;//: "0",//是否点赞过，0为没有，1为已经点赞
}
