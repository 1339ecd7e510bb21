/*
 * Wraps the shared QRCodeManager to render text content as a QR code bitmap of the given pixel
 * width and height, optionally with a logo bitmap passed to the manager's four-argument overload.
 */
package com.dordatec.androidproject.util;

import android.graphics.Bitmap;

import com.jwsd.libzxing.QRCodeManager;

/**
 * Describe：二维码工具类
 */
public class QRCodeUtil {

    /**
     * 生成普通二维码
     */
    public static Bitmap createNormalQRCode(String content, int widthPix, int heightPix) {
        return QRCodeManager.getInstance().createQRCode(content, widthPix, heightPix);
    }

    /**
     * 生成中心带图片二维码
     *
     * @param logoBitmap 图标
     */
    public static Bitmap createImageQRCode(String content, int widthPix, int heightPix,
                                           Bitmap logoBitmap) {
        return QRCodeManager.getInstance().createQRCode(content, widthPix, heightPix, logoBitmap);
    }
}
