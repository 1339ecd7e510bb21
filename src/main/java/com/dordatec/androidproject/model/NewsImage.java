/*
 * Pairs one post image and its aspect ratio with the product labels attached to it.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class NewsImage {

    public Double aspectRatio;

    public String newsImage;

    public List<NewsLabel> labelList;
}
