package com.dordatec.androidproject.model;

/**
 * 一键登录失败时 SDK 返回的 JSON
 */
public class OneClickLoginFailed {

    private String code;

    public String getCode() {
        return code;
    }
}
