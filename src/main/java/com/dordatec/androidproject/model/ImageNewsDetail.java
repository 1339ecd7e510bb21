/*
 * Holds one image post: id, title, creation time, author, like and comment counts, follow and like
 * flags, its images, and share data.
 */
package com.dordatec.androidproject.model;

import java.util.List;

public class ImageNewsDetail {

    public Long newsId;
    public String newsTitle;
    public Integer followFlag;
    public Integer likeFlag;
    public Long newsCreated;
    public User user;
    public Integer likeCount;
    public Integer commentCount;

    public List<NewsImage> newsImageList;

    public Share share;
}
