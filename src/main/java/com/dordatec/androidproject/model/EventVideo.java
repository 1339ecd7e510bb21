/*
 * Groups a list of image items, a list of products and a topic into one object. The constructor
 * stores the given lists by reference, so later changes to those lists show through this object.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;

import java.util.ArrayList;

public class EventVideo {

    public ArrayList<ImageItem> mFileList;
    public ArrayList<Product> mProductList;
    public Topic mTopic;

    public EventVideo(ArrayList<ImageItem> mFileList, ArrayList<Product> mProductList, Topic mTopic) {
        this.mFileList = mFileList;
        this.mProductList = mProductList;
        this.mTopic = mTopic;
    }
}
