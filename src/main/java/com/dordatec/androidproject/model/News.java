/*
 * Holds one news post for lists and passes it between Android components as a Parcelable; it also
 * declares Serializable. writeToParcel and the Parcel constructor must handle the fields in
 * exactly the same order. Each nullable boxed field is preceded by a marker byte: 0 means null,
 * and 1 means a value follows. Strings, the two int flags and the user are written directly.
 * playState is not written to the parcel, so a copy read back always has it at 0.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class News implements Parcelable, Serializable {

    public Long newsId;

    public Long newsCreated;

    public Integer newsFlag;

    public String newsTitle;

    public String newsTopic;

    public String newsImage;

    public String newsVideo;

    public Double aspectRatio;

    public Integer volume;

    /**
     * 点赞数量
     */
    public Integer thumbsNumber;
    public Integer sound;
    public Integer followFlag;
    /**
     * ist热评标记 0 - 是热评，1 - 是普通帖子
     */
    public int isTop = 0;

    public int boutiqueFlag = 0;

    /**
     * 点赞标记 0 - 已点赞，1 - 未点赞
     */
    public Integer likeFlag;

    /**
     * 0、普通 1、正在播放 3、 停止播放 4、播放完成
     */
    public int playState;

    /**
     * 用户信息
     */
    public User user;

    /**
     * Leaves every boxed field and user null, and isTop, boutiqueFlag and playState at 0.
     */
    public News(){

    }

    /**
     * Reads fields in the same order writeToParcel writes them. For example, a 0 marker before
     * newsId makes it null and no long is read, while a 1 marker means readLong supplies the
     * value. A new field must be added at the same position in both methods, or every later read
     * will be misaligned.
     */
    protected News(Parcel in) {
        if (in.readByte() == 0) {
            newsId = null;
        } else {
            newsId = in.readLong();
        }
        if (in.readByte() == 0) {
            newsCreated = null;
        } else {
            newsCreated = in.readLong();
        }
        if (in.readByte() == 0) {
            newsFlag = null;
        } else {
            newsFlag = in.readInt();
        }
        newsTitle = in.readString();
        newsTopic = in.readString();
        newsImage = in.readString();
        newsVideo = in.readString();
        if (in.readByte() == 0) {
            aspectRatio = null;
        } else {
            aspectRatio = in.readDouble();
        }
        if (in.readByte() == 0) {
            volume = null;
        } else {
            volume = in.readInt();
        }
        if (in.readByte() == 0) {
            thumbsNumber = null;
        } else {
            thumbsNumber = in.readInt();
        }
        if (in.readByte() == 0) {
            sound = null;
        } else {
            sound = in.readInt();
        }
        if (in.readByte() == 0) {
            followFlag = null;
        } else {
            followFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            likeFlag = null;
        } else {
            likeFlag = in.readInt();
        }
        // isTop and boutiqueFlag are primitives, so they carry no marker byte and always read as a
        // number.
        isTop = in.readInt();
        boutiqueFlag = in.readInt();
        // Uses User's class loader to rebuild the author; a user written as null reads back as
        // null.
        user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild News objects, and arrays of
     * them, from a Parcel.
     */
    public static final Creator<News> CREATOR = new Creator<News>() {
        @Override
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        @Override
        public News[] newArray(int size) {
            return new News[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes marker 0 for null so the reader restores null instead of a default number; the
        // same pattern repeats for every boxed field below.
        if (newsId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(newsId);
        }
        if (newsCreated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(newsCreated);
        }
        if (newsFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(newsFlag);
        }
        dest.writeString(newsTitle);
        dest.writeString(newsTopic);
        dest.writeString(newsImage);
        dest.writeString(newsVideo);
        if (aspectRatio == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(aspectRatio);
        }
        if (volume == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(volume);
        }
        if (thumbsNumber == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(thumbsNumber);
        }
        if (sound == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sound);
        }
        if (followFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followFlag);
        }
        if (likeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(likeFlag);
        }
        dest.writeInt(isTop);
        dest.writeInt(boutiqueFlag);
        // The user goes last to match the read order; playState is never written.
        dest.writeParcelable(user, flags);
    }
}
