/*
 * Holds a static destory() teardown hook that has an empty body.
 */
package com.dordatec.baichuan;

public class BaichuanUtils {

    private static final String TAG = "BaichuanUtils";

    public static void destory() {
    }
}
