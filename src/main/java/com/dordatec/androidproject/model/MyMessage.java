/*
 * Holds four unread counters and the latest message, with its time, content and title, in a nested
 * NewMessage.
 */
package com.dordatec.androidproject.model;

public class MyMessage {

    public int unReadCommentNm;

    public int unReadThumbNm;

    public int unReadTongzhiNm;

    public int unReadCareNm;

    public NewMessage newMessage;

    public static class NewMessage{

        public Long createTime;

        public String newMessageContent;

        public String title;
    }
}
