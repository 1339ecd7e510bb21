/*
 * Share payload: title, content, link, invite code, and an image as URL, Bitmap or file path.
 */
package com.dordatec.androidproject.bean;

import android.graphics.Bitmap;

public class ShareVo {
    public String content;
    public String invite_code;
    public String link;
    public String pic;
    public String title;
    public Bitmap bitmap;
    public String filePath;
    public String personCount;
}
