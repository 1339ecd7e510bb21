/*
 * Stand-in for the UMeng share SDK's settings (com.umeng.socialize.Config).
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
