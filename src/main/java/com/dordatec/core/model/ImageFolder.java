/*
 * Holds one folder of images (its name, path, a cover item and the item list) and flattens it into
 * an Android Parcel so a folder can be passed between components. Equality compares name and path
 * only, ignoring case.
 */
package com.dordatec.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageFolder implements Parcelable{

    public String name; //当前文件夹的名字
    public String path; //当前文件夹的路径
    public ImageItem cover;  //第一张图片当做封面
    public ArrayList<ImageItem> imageList;  //当前文件夹下所有图片集合

    public ImageFolder() {
    }

    public ImageFolder(String name, String path, ImageItem cover, ArrayList<ImageItem> imageList) {
        this.name = name;
        this.path = path;
        this.cover = cover;
        this.imageList = imageList;
    }

    @Override
    public boolean equals(Object o) {
        // Two folders match when name and path are both equal ignoring case. Cover and imageList
        // are not compared, and anything that is not an ImageFolder falls back to identity
        // comparison.
        if (o instanceof ImageFolder) {
            ImageFolder item = (ImageFolder) o;
            return this.name.equalsIgnoreCase(item.name) && this.path.equalsIgnoreCase(item.path);
        }
        return super.equals(o);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, path, cover, then the
     * list rebuilt through ImageItem.CREATOR. Changing one side without the other misreads the
     * parcel.
     */
    protected ImageFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        cover = in.readParcelable(ImageItem.class.getClassLoader());
        imageList = in.createTypedArrayList(ImageItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeParcelable(cover, flags);
        dest.writeTypedList(imageList);
    }

    public static final Creator<ImageFolder> CREATOR = new Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel in) {
            return new ImageFolder(in);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };
}
