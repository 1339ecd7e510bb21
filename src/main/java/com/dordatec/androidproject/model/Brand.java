/*
 * Holds a brand's id, two names, a selection flag and its Series list, and travels in a Parcel.
 * The constructor and writeToParcel share the order selected, brandId, brand, brandEname,
 * seriesList, which differs from the declaration order.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Brand implements Parcelable {
    /**
     * brandId
     */
    public Long brandId;
    /**
     * brandEname
     */
    public String brandEname;
    /**
     * brand
     */
    public String brand;
    /**
     * 当前品牌是否选中
     */
    public boolean selected = false;
    /**
     * seriesList
     */
    public List<Series> seriesList;

    /**
     * selected is one byte where any nonzero value means true; brandId has a presence byte so null
     * survives. seriesList is rebuilt through Series.CREATOR.
     */
    protected Brand(Parcel in) {
        this.selected = in.readByte() != 0;
        if (in.readByte() == 0) {
            this.brandId = null;
        } else {
            this.brandId = in.readLong();
        }
        this.brand = in.readString();
        this.brandEname = in.readString();
        this.seriesList = in.createTypedArrayList(Series.CREATOR);
    }

    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the constructor's read order exactly; writeTypedList pairs with
     * createTypedArrayList on the reading side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        if (this.brandId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.brandId);
        }
        dest.writeString(this.brand);
        dest.writeString(this.brandEname);
        dest.writeTypedList(this.seriesList);
    }
}
