/*
 * A chosen photo as a decoded Bitmap, its path and name.
 */
package com.dordatec.androidproject.bean;

import android.graphics.Bitmap;

public class SelectPhotoBean {
    public Bitmap bitmap;
    public String photoPath;
    public String name;
}
