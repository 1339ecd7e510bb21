/*
 * Ties a product to an x and y position, both nullable floats.
 */
package com.dordatec.androidproject.model;

import com.dordatec.core.model.Product;

public class NewsLabel {

    public Float x;

    public Float y;

    public Product product;
}
