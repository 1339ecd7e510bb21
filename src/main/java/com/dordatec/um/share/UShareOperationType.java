/*
 * Kinds of third-party operation reported to UShareListener; only LOGIN exists.
 */
package com.dordatec.um.share;

/**
 * 第三方操作类型
 */
public enum UShareOperationType {
    LOGIN
}
