/*
 * Serializable product summary holding the user's own review in lipstickRelatedComment.
 * commentsFlag tells whether the product is not yet reviewed, reviewed, or reviewed with a
 * follow-up.
 */
package com.dordatec.androidproject.bean.newbean;

import java.io.Serializable;

public class HotProductVo implements Serializable {
    public String itemId;// 产品id
    public String productTitle;
    public String productDesc;
    public String impCodUprImgcompress;// 产品图片
    public String colourNumber;// 色号
    public String colourNumberName;// 色号名字
    public int commentsFlag;// 0去评价 1已评论 2已追评
    /**
     * Its type must also be Serializable, or serializing this object fails at runtime.
     */
    public LipstickRelatedCommentVo lipstickRelatedComment;// 我的评价
    public boolean isSelect;
}
