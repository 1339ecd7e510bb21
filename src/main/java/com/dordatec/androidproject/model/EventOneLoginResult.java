/*
 * Carries a result flag, a token string and an int type, all set at construction.
 */
package com.dordatec.androidproject.model;

public class EventOneLoginResult {
    public boolean mOneLoginResult;
    public String mToken;
    public int mType;

    public EventOneLoginResult(boolean oneLoginResult,String token, int type) {
        mOneLoginResult = oneLoginResult;
        mToken = token;
        mType = type;
    }
}
