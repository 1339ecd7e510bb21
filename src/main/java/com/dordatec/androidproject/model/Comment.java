/*
 * One comment with its id, its author and parent author as User, content as both a string array
 * and a single string, image strings, creation time, and report and like flags and counts. It is
 * Parcelable: writeToParcel and the Parcel constructor walk the fields in declaration order. A
 * presence byte before each boxed number lets null come back as null instead of 0.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Comment implements Parcelable {

    public Long commentId;

    public User user;

    public User parentUser;

    public String [] commentValue;

    public String commentContent;

    public List<String> commentImageList;

    public Long commentCreated;

    public Integer reportFlag;

    public Integer likeFlag;

    public Integer likeCount;

    public Integer replyCount;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: a null likeCount writes only byte 0, while 5 writes byte 1 then int 5. Both User
     * fields use writeParcelable, so User must be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (commentId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.commentId);
        }
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.parentUser, flags);
        // writeStringArray pairs with createStringArray, and writeStringList with
        // createStringArrayList, on the reading side.
        dest.writeStringArray(this.commentValue);
        dest.writeString(this.commentContent);
        dest.writeStringList(this.commentImageList);
        if (commentCreated == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.commentCreated);
        }
        if (reportFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.reportFlag);
        }
        if (likeFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.likeFlag);
        }
        if (likeCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.likeCount);
        }
        if (replyCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.replyCount);
        }
    }

    /**
     * Reads fields in the same order they were written; a new field has to be added at the same
     * point on both sides.
     */
    protected Comment(Parcel in) {
        if (in.readByte() == 0) {
            this.commentId = null;
        } else {
            this.commentId = in.readLong();
        }
        // User's class loader is passed so the nested Parcelable class can be resolved.
        this.user = in.readParcelable(User.class.getClassLoader());
        this.parentUser = in.readParcelable(User.class.getClassLoader());
        this.commentValue = in.createStringArray();
        this.commentContent = in.readString();
        this.commentImageList = in.createStringArrayList();
        if (in.readByte() == 0) {
            this.commentCreated = null;
        } else {
            this.commentCreated = in.readLong();
        }
        if (in.readByte() == 0) {
            this.reportFlag = null;
        } else {
            this.reportFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            this.likeFlag = null;
        } else {
            this.likeFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            this.likeCount = null;
        } else {
            this.likeCount = in.readInt();
        }
        if (in.readByte() == 0) {
            this.replyCount = null;
        } else {
            this.replyCount = in.readInt();
        }
    }

    /**
     * Parcelable requires this static CREATOR to rebuild Comment objects and arrays.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

}
