/*
 * Generic page wrapper pairing a list of T items with a nullable page number and total.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class BackstagePagingParent<T> {

    /**
     * data
     */
    public List<T> data;
    /**
     * 页码
     */
    public Integer page;
    /**
     * total
     */
    public Integer total;

}
