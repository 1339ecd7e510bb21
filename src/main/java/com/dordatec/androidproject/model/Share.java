/*
 * Holds share title, description, image and url, and writes them to a Parcel as four strings in
 * that order. The Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Share implements Parcelable, Serializable {

    public String shareTitle;

    public String shareDescribe;

    public String shareImage;

    public String shareUrl;

    /**
     * This protected constructor is the only one, so code outside this package and its subclasses
     * can get a Share only through CREATOR or deserialization.
     */
    protected Share(Parcel in) {
        shareTitle = in.readString();
        shareDescribe = in.readString();
        shareImage = in.readString();
        shareUrl = in.readString();
    }

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareTitle);
        dest.writeString(shareDescribe);
        dest.writeString(shareImage);
        dest.writeString(shareUrl);
    }
}
