/*
 * Parcelable pair holding a large-image address and a thumbnail address; the parcel constructor
 * reads the two strings in the order writeToParcel writes them.
 */
package com.dordatec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements Parcelable {

    public String big;     // 大图地址
    public String little;  // 缩略图地址

    public Photo(String big, String little) {
        this.big = big;
        this.little = little;
    }

    protected Photo(Parcel in) {
        // Must stay in the same order as writeToParcel.
        big = in.readString();
        little = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(big);
        dest.writeString(little);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
