/*
 * Holds one poster item: an int type, a width-to-height ratio kept as a string, a picture or video
 * source, and a video cover, each behind a getter and setter. The ratio is a String, so callers
 * must parse it before using it as a number. An empty or malformed value fails that parse.
 */
package com.dordatec.androidproject.model;

public class SeriesDetail {
    private int posterType;
	private String width_height_ratio;
    private String posterPictureVideo;
    private String posterVideoCover;

    public int getPosterType() {
        return posterType;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public String getWidth_height_ratio() {
        return width_height_ratio;
    }

    public void setWidth_height_ratio(String width_height_ratio) {
        this.width_height_ratio = width_height_ratio;
    }

    public String getPosterPictureVideo() {
        return posterPictureVideo;
    }

    public void setPosterPictureVideo(String posterPictureVideo) {
        this.posterPictureVideo = posterPictureVideo;
    }

    public String getPosterVideoCover() {
        return posterVideoCover;
    }

    public void setPosterVideoCover(String posterVideoCover) {
        this.posterVideoCover = posterVideoCover;
    }
}
