/*
 * Describes one product color entry (brand, series, color, flag and image fields, plus a local
 * cache path and a selected mark) and moves it between components either as an Android Parcel or
 * through Java serialization. The parcel constructor and writeToParcel form a pair that must keep
 * the same field order. Equality rests on productId alone.
 */
package com.dordatec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Product implements Parcelable, Serializable {
    /**
     * Fixed version stamp for Java serialization; changing it makes previously serialized Product
     * data fail to deserialize.
     */
    public static final long serialVersionUID = 1l;
    public Long productId;          // 产品id
    public String productImage;     // 产品图片
    public String brand;            // 品牌
    public String seriesName;       // 色系名字
    public String colorNumber;      // 色号
    public String colorDescribe;        // 色号之描述
    public String colorName;        // 色彩名字
    public String colorTest;        // 色彩试色描述
    public String glossFlag;        // 产品光泽标识
    public Integer productFlag;     // 产品标识
    public String productFlagImage; // 产品标识图片
    public Long categoryId;         // 分类id
    public String bigCategoryName;  // 大分类中文名称
    public String colorImg;         // 产品色彩渐变图片
    public String cacheImagePath;    // 本地缓存图片路径
    public String smoothStrength;    // 对比度
    public String whiteStrength;     // 亮度
    public int aiType;              // 默认0 普通产品色号

    /**
     * UI selection state; it is parceled as the first byte but plays no part in equals.
     */
    public boolean selected = false;

    public Product() {
    }

    @Override
    public boolean equals(Object o) {
        // With a productId, two products match when the ids are equal, e.g. two objects both
        // holding 42 are equal whatever their other fields. Without one, only the same instance
        // matches.
        if (o instanceof Product) {
            Product product = (Product) o;
            return this.productId != null ? this.productId.equals(product.productId) : this == product;
        }
        return super.equals(o);
    }

    /**
     * Mirror of writeToParcel: the selected byte first, then the strings in declared order, each
     * boxed number preceded by a presence byte (0 means null), and aiType last.
     */
    protected Product(Parcel in) {
        selected = in.readByte() != 0;
        if (in.readByte() == 0) {
            productId = null;
        } else {
            productId = in.readLong();
        }
        productImage = in.readString();
        brand = in.readString();
        seriesName = in.readString();
        colorNumber = in.readString();
        colorDescribe = in.readString();
        colorName = in.readString();
        colorTest = in.readString();
        glossFlag = in.readString();
        if (in.readByte() == 0) {
            productFlag = null;
        } else {
            productFlag = in.readInt();
        }
        productFlagImage = in.readString();
        if (in.readByte() == 0) {
            categoryId = null;
        } else {
            categoryId = in.readLong();
        }
        bigCategoryName = in.readString();
        colorImg = in.readString();
        cacheImagePath = in.readString();
        smoothStrength = in.readString();
        whiteStrength = in.readString();
        aiType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each nullable Long or Integer gets a marker byte before its value, since Parcel's
        // primitive writers have no null form. For example, a null categoryId writes just 0, while
        // categoryId 7 writes 1 and then the long 7.
        dest.writeByte((byte) (selected ? 1 : 0));
        if (productId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(productId);
        }
        dest.writeString(productImage);
        dest.writeString(brand);
        dest.writeString(seriesName);
        dest.writeString(colorNumber);
        dest.writeString(colorDescribe);
        dest.writeString(colorName);
        dest.writeString(colorTest);
        dest.writeString(glossFlag);
        if (productFlag == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(productFlag);
        }
        dest.writeString(productFlagImage);
        if (categoryId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(categoryId);
        }
        dest.writeString(bigCategoryName);
        dest.writeString(colorImg);
        dest.writeString(cacheImagePath);
        dest.writeString(smoothStrength);
        dest.writeString(whiteStrength);
        dest.writeInt(aiType);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

}
