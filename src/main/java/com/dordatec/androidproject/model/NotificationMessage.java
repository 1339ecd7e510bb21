/*
 * Read-only notification with title, creation time, content and image address, exposed through
 * getters only.
 */
package com.dordatec.androidproject.model;

/**
 * 通知消息
 */
public class NotificationMessage {

    private String title;

    /**
     * A primitive long, so a missing value reads as 0.
     */
    private long createTime;

    private String content;

    private String messageImage;

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public String getMessageImage() {
        return messageImage;
    }
}
