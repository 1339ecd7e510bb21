/*
 * Parcelable user profile whose fields carry Gson's @Expose mark. Identity is the userId: equals
 * and hashCode use only that id when it is present. The parcel format writes a presence byte
 * before each boxed numeric field. The protected constructor that CREATOR calls must read
 * everything back in exactly the written order.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class User implements Parcelable {

    @Expose
    public Long userId;//	用户ID	long

    @Expose
    public String userName;//	名字	string

    @Expose
    public String userNickname;//	昵称	string

    @Expose
    public String userPhone;//	手机号	string

    @Expose
    public String userImage;//	头像	string

    @Expose
    public String userToken;//	token	string

    @Expose
    public Integer userIntegral;//	用户积分	number

    @Expose
    public Integer followFlag;//	是否关注	number

    @Expose
    public Integer blackFlag;//	是否拉黑	number

    @Expose
    public Integer creatNewsIntegral;//	积分	number

    @Expose
    public Integer videoTime;//	视频第一次播放时间	number

    @Expose
    public Integer userGrade;//	用户等级	number

    @Expose
    public Integer userType;//	用户身份	number

    @Expose
    public String dynamic;//	动态ID配置	string

    @Expose
    public String backgroundImage;//	主页背景图片	string

    @Expose
    public String signinPop;//	是否签到	string

    public User() {

    }

    /**
     * Two users are equal when they are the same object or share a non-null userId, so ids 42 and
     * 42 match even if the names differ. A user with a null id equals only itself. Any non-User
     * goes to Object.equals, which returns false here.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof User) {
            User user = (User) obj;
            return this == user || (userId != null && userId.equals(user.userId));
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the id, so users that are equal by id hash alike. With a null id it falls back to
        // the identity hash, matching equals in that case.
        return userId != null ? userId.hashCode() : super.hashCode();
    }

    /**
     * Reads the layout that writeToParcel produces: a presence byte then a long for userId, five
     * strings, seven ints each guarded by a presence byte, then three strings. A 0 byte means the
     * value was null and nothing else was written for it, so the next read moves straight on to
     * the following field.
     */
    protected User(Parcel in) {
        if (in.readByte() == 0) {
            userId = null;
        } else {
            userId = in.readLong();
        }
        userName = in.readString();
        userNickname = in.readString();
        userPhone = in.readString();
        userImage = in.readString();
        userToken = in.readString();
        if (in.readByte() == 0) {
            userIntegral = null;
        } else {
            userIntegral = in.readInt();
        }
        if (in.readByte() == 0) {
            followFlag = null;
        } else {
            followFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            blackFlag = null;
        } else {
            blackFlag = in.readInt();
        }
        if (in.readByte() == 0) {
            creatNewsIntegral = null;
        } else {
            creatNewsIntegral = in.readInt();
        }
        if (in.readByte() == 0) {
            videoTime = null;
        } else {
            videoTime = in.readInt();
        }
        if (in.readByte() == 0) {
            userGrade = null;
        } else {
            userGrade = in.readInt();
        }
        if (in.readByte() == 0) {
            userType = null;
        } else {
            userType = in.readInt();
        }
        dynamic = in.readString();
        backgroundImage = in.readString();
        signinPop = in.readString();
    }

    /**
     * The order here defines the parcel layout. A new field must be added at the same position in
     * the constructor above, or every later read is shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 0 for null and skips the long; otherwise writes 1 and then the value. For
        // example, userId 42 becomes byte 1 followed by long 42.
        if (userId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(userId);
        }
        dest.writeString(userName);
        dest.writeString(userNickname);
        dest.writeString(userPhone);
        dest.writeString(userImage);
        dest.writeString(userToken);
        if (userIntegral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userIntegral);
        }
        if (followFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(followFlag);
        }
        if (blackFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(blackFlag);
        }
        if (creatNewsIntegral == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(creatNewsIntegral);
        }
        if (videoTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(videoTime);
        }
        if (userGrade == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userGrade);
        }
        if (userType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userType);
        }
        dest.writeString(dynamic);
        dest.writeString(backgroundImage);
        dest.writeString(signinPop);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
