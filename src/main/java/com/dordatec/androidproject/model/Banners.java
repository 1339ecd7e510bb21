/*
 * Wraps the Banner entries delivered as bannerList.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class Banners {

    /**
     * bannerList
     */
    public List<Banner> bannerList;

}
