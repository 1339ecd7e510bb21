/*
 * One carousel item for XBanner that can also travel in a Parcel. getXBannerUrl gives the carousel
 * bannerImage as what to load. writeToParcel and the Parcel constructor share a field order that
 * differs from the declaration order, and nullable numbers carry a presence byte.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class Banner extends SimpleBannerInfo implements Parcelable {

    public Long bannerId;

    public String bannerTitle;

    public String bannerDescribe;


    public String bannerImage;

    public String bannerUrl;

    public Integer statusFlag;

    public Long bannerStart;

    public Long bannerEnd;

    public Share share;

    @Override
    public Object getXBannerUrl() {
        return bannerImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boxed number writes byte 1 and then its value, or only byte 0 for null. Example:
     * bannerId 42 writes 1 then 42; a null bannerId writes just 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (bannerId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.bannerId);
        }
        if (statusFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.statusFlag);
        }
        dest.writeString(this.bannerTitle);
        dest.writeString(this.bannerDescribe);
        if (bannerStart == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.bannerStart);
        }
        if (bannerEnd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.bannerEnd);
        }
        dest.writeString(this.bannerImage);
        dest.writeString(this.bannerUrl);
        // Share goes through writeParcelable, so it has to be Parcelable itself.
        dest.writeParcelable(this.share, flags);
    }

    /**
     * Reads in exactly the write order: id, statusFlag, title, describe, start, end, image, url,
     * share. Changing one side without the other shifts every later field.
     */
    protected Banner(Parcel in) {

        if (in.readByte() == 0) {
            this.bannerId = null;
        } else {
            this.bannerId = in.readLong();
        }
        if (in.readByte() == 0) {
            this.statusFlag = null;
        } else {
            this.statusFlag = in.readInt();
        }
        this.bannerTitle = in.readString();
        this.bannerDescribe = in.readString();
        if (in.readByte() == 0) {
            this.bannerStart = null;
        } else {
            this.bannerStart = in.readLong();
        }
        if (in.readByte() == 0) {
            this.bannerEnd = null;
        } else {
            this.bannerEnd = in.readLong();
        }
        this.bannerImage = in.readString();
        this.bannerUrl = in.readString();
        this.share = in.readParcelable(Share.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR to rebuild Banner objects and arrays.
     */
    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

}
