/*
 * Share content kinds. Each constant carries the string sent as the API's type parameter, which
 * getKey returns.
 */
package com.dordatec.androidproject.constant;

/**
 * 分享内容类型，key 为接口参数 type
 */
public enum ShareType {
    ;

    private final String key;

    ShareType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
