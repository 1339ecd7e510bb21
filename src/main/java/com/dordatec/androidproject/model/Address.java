/*
 * Shipping address that can be passed between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same six fields in the same order, and CREATOR is
 * what the platform calls to rebuild instances.
 */
package com.dordatec.androidproject.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class Address implements Parcelable {

    /**
     * addressId and addressFlag are boxed, so either may be null.
     */
    public Long addressId;//地址ID

    public Integer addressFlag;//1 默认地址

    public String contactPerson;//收货人

    public String contactPhone;//联系电话

    public String area;//所在地区

    public String address;//详细地址

    public Address() {
    }

    protected Address(Parcel in) {
        // readValue and writeValue are used for the boxed fields because they store a type tag and
        // can carry null, which readLong and readInt cannot.
        addressId = (Long) in.readValue(Long.class.getClassLoader());
        addressFlag = (Integer) in.readValue(Integer.class.getClassLoader());
        contactPerson = in.readString();
        contactPhone = in.readString();
        area = in.readString();
        address = in.readString();
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    /**
     * Zero, because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the constructor: addressId, addressFlag, then the four
        // strings.
        dest.writeValue(addressId);
        dest.writeValue(addressFlag);
        dest.writeString(contactPerson);
        dest.writeString(contactPhone);
        dest.writeString(area);
        dest.writeString(address);
    }
}
