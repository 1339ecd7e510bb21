/*
 * Mutable holder for one share-dialog entry: label text, drawable resource id, and a platform type
 * that may be null.
 */
package com.dordatec.um.share;

import android.support.annotation.DrawableRes;

/**
 * 分享弹窗中的一项：名称、图标、平台（复制链接时为 null）
 */
public class USharePlatform {
    public String name;
    @DrawableRes
    public int icon;
    public USharePlatformType type;

    public USharePlatform(String name, @DrawableRes int icon, USharePlatformType type) {
        this.name = name;
        this.icon = icon;
        this.type = type;
    }
}
