/*
 * Parcelable record for one image or video file, used to pass lists between picker screens. Two
 * items count as equal when their path, ignoring case, and addTime match. The parcel constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package com.dordatec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable {

    public String name;      // 图片文件名称
    public String path;      // 图片绝对路径
    public Long size;        // 图片文件大小，单位B
    public Integer width;    // 图片宽度
    public Integer height;   // 图片高度
    public String mimeType;  // 文件类型
    public Long addTime;     // 图片添加时间
    public Integer isAdd;    // 1 为列表末尾的“添加”格

    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageItem) {
            ImageItem item = (ImageItem) o;
            // For example, "/dcim/A.jpg" and "/dcim/a.jpg" with the same addTime are equal. A null
            // path or addTime on this item throws NullPointerException.
            return this.path.equalsIgnoreCase(item.path) && this.addTime.equals(item.addTime);
        }
        // Any other object, and null, fall back to identity comparison, which is false here.
        return super.equals(o);
    }

    public ImageItem() {
    }

    public ImageItem(String name, String path, Long size, Integer width,
                     Integer height, String mimeType, Long addTime) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
    }

    protected ImageItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        // readValue and writeValue keep boxed fields null when they were null.
        size = (Long) in.readValue(Long.class.getClassLoader());
        width = (Integer) in.readValue(Integer.class.getClassLoader());
        height = (Integer) in.readValue(Integer.class.getClassLoader());
        mimeType = in.readString();
        addTime = (Long) in.readValue(Long.class.getClassLoader());
        // isAdd is written last, so it must also be read last.
        isAdd = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeValue(size);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeString(mimeType);
        dest.writeValue(addTime);
        dest.writeValue(isAdd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; Bundle list reads use it to rebuild items.
     */
    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
