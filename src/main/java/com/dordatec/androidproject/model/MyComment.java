/*
 * Read-only model of received comments. It holds a list of ListBean entries, each being one
 * comment with its text, time and images, the comment it replies to and that comment's author, and
 * either the note (NewsBean) or the product (ProductBean) it belongs to. Fields are private with
 * getters only, so nothing here changes an instance after it is built.
 */
package com.dordatec.androidproject.model;

import java.util.List;

/**
 * 我收到的评论
 */
public class MyComment {

    /**
     * May be null when the data has no list, so callers should check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * commentFlag decides which of news and product applies. For example, flag 5 is a note
     * comment, so getNews holds the target, and flag 3 is a product comment, so getProduct does.
     */
    public static class ListBean {
        private int commentFlag;//评论类型，大于 4 为笔记评论，否则为产品评论
        private String commentContent;
        /**
         * A primitive long, so a missing value reads as 0.
         */
        private long commentCreated;
        private List<String> commentImageList;
        private String parentCommentContent;
        private List<String> parentCommentImageList;
        private ParentCommentUserBean parentCommentUser;
        private NewsBean news;
        private ProductBean product;

        public int getCommentFlag() {
            return commentFlag;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public long getCommentCreated() {
            return commentCreated;
        }

        public List<String> getCommentImageList() {
            return commentImageList;
        }

        public String getParentCommentContent() {
            return parentCommentContent;
        }

        public List<String> getParentCommentImageList() {
            return parentCommentImageList;
        }

        public ParentCommentUserBean getParentCommentUser() {
            return parentCommentUser;
        }

        public NewsBean getNews() {
            return news;
        }

        public ProductBean getProduct() {
            return product;
        }
    }

    /**
     * Also used as NewsBean.user, and through NewsBean by ReceiveLike, so changes here reach both.
     */
    public static class ParentCommentUserBean {
        /**
         * Boxed and may be null, unlike ProductBean.productId, which defaults to 0.
         */
        private Long userId;
        private String userImage;
        private String userNickname;

        public Long getUserId() {
            return userId;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getUserNickname() {
            return userNickname;
        }
    }

    /**
     * Shared with ReceiveLike.ListBean, where it describes the liked note.
     */
    public static class NewsBean {
        private Long newsId;
        private int newsFlag;//1 图文 2 视频
        private String newsTitle;
        private String newsContent;
        private String newsImage;
        private ParentCommentUserBean user;

        public Long getNewsId() {
            return newsId;
        }

        public int getNewsFlag() {
            return newsFlag;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsContent() {
            return newsContent;
        }

        public String getNewsImage() {
            return newsImage;
        }

        public ParentCommentUserBean getUser() {
            return user;
        }
    }

    public static class ProductBean {
        /**
         * A primitive long, so a missing id reads as 0 rather than null.
         */
        private long productId;
        private String productImage;
        private String brand;
        private String seriesName;
        private String colorNumber;
        private String colorName;
        private String colorDescribe;

        public long getProductId() {
            return productId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getBrand() {
            return brand;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public String getColorNumber() {
            return colorNumber;
        }

        public String getColorName() {
            return colorName;
        }

        public String getColorDescribe() {
            return colorDescribe;
        }
    }
}
