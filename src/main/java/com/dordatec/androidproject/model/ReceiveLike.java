/*
 * Read-only model of likes the user received. It holds a list of entries, each naming the liking
 * user, the time, and the liked note as a MyComment.NewsBean.
 */
package com.dordatec.androidproject.model;

import java.util.List;

/**
 * 我收到的赞
 */
public class ReceiveLike {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * Boxed and may be null, while createTime is a primitive that reads 0 when absent.
         */
        private Long thumbUserId;
        private String thumbUserImage;
        private String thumbUserNickName;
        private long createTime;
        /**
         * Reuses MyComment.NewsBean, so any change to that class also changes the shape of liked
         * notes here.
         */
        private MyComment.NewsBean news;

        public Long getThumbUserId() {
            return thumbUserId;
        }

        public String getThumbUserImage() {
            return thumbUserImage;
        }

        public String getThumbUserNickName() {
            return thumbUserNickName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public MyComment.NewsBean getNews() {
            return news;
        }
    }
}
