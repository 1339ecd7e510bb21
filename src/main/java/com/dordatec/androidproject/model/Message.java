/*
 * Holds one message: id, title, content, creation time, a points sign flag and amount, a status
 * flag, and a banner id.
 */
package com.dordatec.androidproject.model;

public class Message {

    public Long messageId;

    public String messageTitle;

    public String messageContent;

    public Long messageCreated;

    /**
     * 积分正负号，0 - 增加；1 - 减少
     */
    public Integer messageFlag;

    /**
     * 积分变化，包括+，-
     */
    public Integer integral;

    public Integer statusFlag;

    public Long bannerId;
}
