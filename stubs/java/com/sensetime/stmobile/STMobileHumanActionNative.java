/*
 * Stand-in for the SenseTime face-tracking SDK (com.sensetime.stmobile.STMobileHumanActionNative), a native
 * device library. It holds no licence, so creating the detector and loading models return an error code,
 * and a detection finds no face (faceCount 0): the app then tells the user that no face was found.
 */
package com.sensetime.stmobile;

import android.content.res.AssetManager;

import com.sensetime.stmobile.model.STHumanAction;

public class STMobileHumanActionNative {
    /** 错误码：未授权（没有有效的 license） */
    private static final int ERROR_NO_LICENSE = -1;

    public int createInstanceFromAssetFile(String modelName, int config, AssetManager assetManager) {
        return ERROR_NO_LICENSE;
    }

    public int addSubModelFromAssetFile(String modelName, AssetManager assetManager) {
        return ERROR_NO_LICENSE;
    }

    public STHumanAction humanActionDetect(byte[] imageData, int imageFormat, long detectConfig,
                                           int rotate, int imageWidth, int imageHeight) {
        return new STHumanAction();
    }

    /** 没有建成的实例，这里无可释放 */
    public void destroyInstance() {
    }
}
