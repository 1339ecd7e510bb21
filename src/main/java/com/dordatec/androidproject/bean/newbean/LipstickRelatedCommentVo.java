/*
 * A user's review of a product, holding time, text and picture addresses. It is Serializable
 * because HotProductVo embeds it and is serialized with it.
 */
package com.dordatec.androidproject.bean.newbean;

import java.io.Serializable;
import java.util.List;

public class LipstickRelatedCommentVo implements Serializable {
    public long created;// 评论时间
    public String comments;// 评论内容
    public List<String> commentPicture;// 评论图片
}
