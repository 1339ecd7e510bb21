/*
 * Host callback; exchange fragments call getIntegral after a successful redemption.
 */
package com.dordatec.androidproject.fragment.integral;

public interface ICallBack {
    void getIntegral();

    void dataSize();
}
