/*
 * Third-party platforms that a share item or a login result can refer to.
 */
package com.dordatec.um.share;

/**
 * 分享、登录平台
 */
public enum USharePlatformType {
    WX, WX_CIRCLE, SINA, QQ, QZONE
}
