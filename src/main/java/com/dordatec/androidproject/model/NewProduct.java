/*
 * Groups one brand's product list with a selection flag that starts false.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

import java.util.List;

public class NewProduct {

    public List<Product> productList;

    public String brand;

    public boolean selected = false;
}
