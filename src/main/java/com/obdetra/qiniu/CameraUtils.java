/*
 * Chooses a camera preview size from the parameters' supported list for a requested width and
 * height passed as a Point.
 */
package com.obdetra.qiniu;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

public class CameraUtils {
    private static final String TAG = "CameraUtils";

    // Returns the size matching the given point exactly, otherwise the largest supported size
    public static Camera.Size getBestPreviewSize(Camera.Parameters parameters, Point point) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        // The index stays -1 when the list is empty, so the final get then throws an
        // IndexOutOfBoundsException.
        int index = -1;
        int maxSize = 0;
        for (int i = 0; i < sizes.size(); i++) {
            int height = sizes.get(i).height;
            int width = sizes.get(i).width;
            if (point.x == width && point.y == height) {
                return sizes.get(i);
            }
            Log.e(TAG, "getBestPreviewSize: 相机分辨率 = " + height + " x " + width);
            int size = height * width;
            // Ties are broken by the strict comparison: of 1280x720 and 720x1280 (both 921600
            // pixels), the earlier entry is kept.
            if (size > maxSize){
                maxSize = size;
                index = i;
            }
        }
        return sizes.get(index);
    }
}
