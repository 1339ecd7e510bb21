/* Stand-in for Tiny (com.zxy.tiny): the compressed file, on the main thread. */
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
