/*
 * Banner entry: a poster link and its id, both strings.
 */
package com.dordatec.androidproject.bean;

public class BannerVo {
    public String posterPicVideo;//海报链接
    public String posterId;

}
