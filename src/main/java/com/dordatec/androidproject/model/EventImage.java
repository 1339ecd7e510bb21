/*
 * Carries a list of ImageItem, nested lists of TagGroup and Product, and a Topic together as one
 * object.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;

import java.util.ArrayList;

public class EventImage {

    public ArrayList<ImageItem> mFileList;
    public ArrayList<ArrayList<TagGroup>> mTagList;
    public ArrayList<ArrayList<Product>> mProductList;
    public Topic mTopic;

    /**
     * Stores the given list references without copying them, so later changes to those lists show
     * through this object.
     */
    public EventImage(ArrayList<ImageItem> mFileList,
                      ArrayList<ArrayList<TagGroup>> mTagList,
                      ArrayList<ArrayList<Product>> mProductList,
                      Topic mTopic) {
        this.mFileList = mFileList;
        this.mTagList = mTagList;
        this.mProductList = mProductList;
        this.mTopic = mTopic;
    }

}
