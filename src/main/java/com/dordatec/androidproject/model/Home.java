/*
 * Groups home page data: banners, a paged list of news posts, and a list of products.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

import java.util.List;

public class Home {

    public List<Banner> bannerList;

    public PagingParent<News> news;

    //首页车模秀记同款
    public List<Product> productList;
}
