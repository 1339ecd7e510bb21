/* Stand-in for Tiny (com.zxy.tiny): the compressed file and its bitmap, on the main thread. */
package com.zxy.tiny.callback;

import android.graphics.Bitmap;

public interface FileWithBitmapCallback {
    void callback(boolean isSuccess, Bitmap bitmap, String outfile);
}
