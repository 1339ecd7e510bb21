/*
 * A news item the user published, with id, title, type and creation time.
 */
package com.dordatec.androidproject.bean.newbean;

public class MyPublishNewsVo {
    public String newsId;
    public String newsTitle;
    public int newsType;
    public long created;
}
