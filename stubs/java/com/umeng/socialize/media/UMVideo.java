/*
 * Stand-in for the UMeng share SDK's video content (com.umeng.socialize.media.UMVideo).
 * Nothing is shared, so the content is not kept.
 */
package com.umeng.socialize.media;

public class UMVideo {

    public UMVideo(String url) {
    }
}
