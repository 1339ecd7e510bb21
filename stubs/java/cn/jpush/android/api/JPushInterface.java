/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface).
 * No push connection is made: tags and alias are not registered anywhere, so no push arrives.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
