/*
 * Reports a third-party operation's platform and type, plus the account uid, name and icon URL.
 */
package com.dordatec.um.share;

/**
 * 第三方登录结果回调
 */
public interface UShareListener {
    void onResult(USharePlatformType type, UShareOperationType operationType, String uid, String name, String iconUrl);
}
