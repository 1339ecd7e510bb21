/*
 * Push message data: text, title and message id, all strings.
 */
package com.dordatec.androidproject.bean;

public class JPushEntity {
    public String msg;
    public String title;
    public String messageId;
}
