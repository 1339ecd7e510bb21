/*
 * Holds one product series with its products and a selection flag, and passes through Android
 * Parcels. writeToParcel and the Parcel constructor walk the fields in the same order, which
 * differs from the declaration order: seriesFlag comes before seriesFlagImage, and selected comes
 * last. seriesId and seriesFlag each carry a marker byte, 0 for null and 1 for a value that
 * follows.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dordatec.core.model.Product;

import java.util.List;

public class Series implements Parcelable {

    public Long seriesId;

    public String seriesName;

    public String seriesEnName;

    public String seriesImage;

    /**
     * 系列标记图
     */
    public String seriesFlagImage;

    /**
     * 系列标记（1、最新上市 2、下架）
     */
    public Integer seriesFlag;

    public boolean selected = false;

    public List<Product> productList;

    /**
     * Leaves ids, strings and the product list null, and selected false.
     */
    public Series() {
    }

    protected Series(Parcel in) {
        if (in.readByte() == 0) {
            seriesId = null;
        } else {
            seriesId = in.readLong();
        }
        seriesName = in.readString();
        seriesEnName = in.readString();
        seriesImage = in.readString();
        if (in.readByte() == 0) {
            seriesFlag = null;
        } else {
            seriesFlag = in.readInt();
        }
        seriesFlagImage = in.readString();
        // Rebuilds products with Product.CREATOR; a list written as null reads back as null, not
        // as an empty list.
        productList = in.createTypedArrayList(Product.CREATOR);
        // selected was written as byte 1 or 0, so any nonzero byte reads as true.
        selected = in.readByte() != 0;
    }

    public static final Creator<Series> CREATOR = new Creator<Series>() {
        @Override
        public Series createFromParcel(Parcel in) {
            return new Series(in);
        }

        @Override
        public Series[] newArray(int size) {
            return new Series[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (seriesId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(seriesId);
        }
        dest.writeString(seriesName);
        dest.writeString(seriesEnName);
        dest.writeString(seriesImage);
        if (seriesFlag == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(seriesFlag);
        }
        dest.writeString(seriesFlagImage);
        dest.writeTypedList(productList);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
