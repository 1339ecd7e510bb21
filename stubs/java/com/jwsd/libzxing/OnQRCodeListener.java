/* Stand-in for libzxing (com.jwsd.libzxing): the outcome of a QR-code scan. */
package com.jwsd.libzxing;

public interface OnQRCodeListener {
    void onCompleted(String result);

    void onError(Throwable errorMsg);

    void onCancel();
}
