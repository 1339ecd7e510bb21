/* Stand-in for Tiny (com.zxy.tiny): the compressed files of a batch, on the main thread. */
package com.zxy.tiny.callback;

public interface FileBatchCallback {
    void callback(boolean isSuccess, String[] outfile);
}
