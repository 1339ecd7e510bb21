/*
 * Describes one video file (path, name, MIME type, size, dimensions, add time, duration and a
 * check state) and parcels it for passing between Android components. Equality needs the same
 * path, ignoring case, and the same addTime.
 */
package com.dordatec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoItem implements Parcelable  {

    public String path;  // 视频绝对路径
    public String name;  // 视频文件名称
    public String mimeType;  // 文件类型
    public Long size;        // 视频文件大小，单位B
    public Integer width;    // 视频宽度
    public Integer height;   // 视频高度
    public Long addTime;     // 视频添加时间
    /**
     * Duration kept as a primitive that starts at 0; the parcel code treats 0 as an absent value.
     */
    public int durationp = 0;
    /**
     * Boxed so it can be null; it starts at 0 and is written with a presence byte like the other
     * boxed numbers.
     */
    public Integer isCheck = 0;  //选择状态

    @Override
    public boolean equals(Object o) {
        if (o instanceof VideoItem) {
            VideoItem item = (VideoItem) o;
            // Only path and addTime are compared, so two items with different size, dimensions or
            // check state still count as equal.
            return this.path.equalsIgnoreCase(item.path) && this.addTime.equals(item.addTime);
        }
        return super.equals(o);
    }


    public VideoItem() {
    }

    public VideoItem(String name, String path, Long size, Integer width,
                     Integer height, String mimeType, Long addTime
                     , int durationp, Integer isCheck) {
        super();
        this.name = name;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
        this.durationp = durationp;
        this.isCheck = isCheck;
    }


    /**
     * Reads in the same order writeToParcel writes: name and path, then for each number a marker
     * byte, followed by the value only when the marker is 1, with mimeType between height and
     * addTime.
     */
    protected VideoItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        if (in.readByte() == 0) {
            size = null;
        } else {
            size = in.readLong();
        }
        if (in.readByte() == 0) {
            width = null;
        } else {
            width = in.readInt();
        }
        if (in.readByte() == 0) {
            height = null;
        } else {
            height = in.readInt();
        }
        mimeType = in.readString();
        if (in.readByte() == 0) {
            addTime = null;
        } else {
            addTime = in.readLong();
        }
        // A zero marker restores durationp as 0, so a stored 0 and an unset duration read back the
        // same.
        if (in.readByte() == 0) {
            durationp = 0;
        } else {
            durationp = in.readInt();
        }
        if (in.readByte() == 0) {
            isCheck = null;
        } else {
            isCheck = in.readInt();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        if (size == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(size);
        }
        if (width == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(width);
        }
        if (height == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(height);
        }
        dest.writeString(mimeType);
        if (addTime == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(addTime);
        }
        // Because durationp is primitive, 0 stands for absent. A duration of 0 writes only the 0
        // byte, while 1500 writes 1 and then the int 1500; the reader restores both cases exactly.
        if (durationp == 0) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(durationp);
        }
        if (isCheck == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(isCheck);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoItem> CREATOR = new Creator<VideoItem>() {
        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };
}
