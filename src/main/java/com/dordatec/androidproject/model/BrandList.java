/*
 * Groups Brand entries under an initial string and parcels both fields: the initial first, then
 * the brands as a typed list.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BrandList implements Parcelable {
    public String initial;
    /**
     * brandList
     */
    public List<Brand> brandList;


    /**
     * Order matters: initial first, then the list rebuilt through Brand.CREATOR, which matches
     * writeToParcel.
     */
    protected BrandList(Parcel in) {
        this.initial = in.readString();
        this.brandList = in.createTypedArrayList(Brand.CREATOR);
    }

    public static final Creator<BrandList> CREATOR = new Creator<BrandList>() {
        @Override
        public BrandList createFromParcel(Parcel in) {
            return new BrandList(in);
        }

        @Override
        public BrandList[] newArray(int size) {
            return new BrandList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(initial);
        dest.writeTypedList(this.brandList);
    }
}
