/*
 * An unchecked exception carrying a refusal code beside its message.
 */
package com.dordatec.stub.server;

/** 口红后台替身：拒绝一个请求，带回信封里的 code（300 = 登录失效，401 = 未登录）和中文 msg。 */
final class Refused extends RuntimeException {
    final int code;

    Refused(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** 条件不成立就按 400 拒绝。 */
    static void check(boolean ok, String msg) {
        if (!ok) {
            throw new Refused(400, msg);
        }
    }
}
