/*
 * Stand-in for the GrowingIO analytics SDK's entry point (com.growingio.android.sdk.collection.GrowingIO).
 * Events, page and user variables are dropped: nothing is collected or sent.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;
import android.support.v4.app.Fragment;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject variables) {
    }

    public void setPageVariable(Activity activity, String key, String value) {
    }

    public void setPageVariable(Fragment fragment, String key, String value) {
    }

    public void setPeopleVariable(String key, String value) {
    }

    public void setUserId(String userId) {
    }

    public void clearUserId() {
    }
}
