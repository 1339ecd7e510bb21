/*
 * Builds a watermarked copy of a product photo. The photo sits on top of a 200 px white strip
 * holding the product title, a colour line and an image from a raw resource on the right. A cover
 * image downloaded through HttpUtil is drawn scaled into the strip's left side from the download
 * callback, through the same canvas. That callback may run after drawPath has returned, so the
 * cover appears on the returned bitmap only once the download completes. On a download error it is
 * not drawn at all.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.constant.MyConfig;
import com.dordatec.androidproject.net.HttpUtil;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

/**
 * Comment: 添加水印类
 */
public class WaterMarkUtils {

    public static Bitmap drawPath(Context context, Bitmap bitmap, final ProductInfo info) {
        int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        // The new bitmap is as wide as the photo and 200 px taller, to make room for the strip.
        Bitmap newBitmap = Bitmap.createBitmap(w, h + 200, Bitmap.Config.ARGB_8888);
        final Canvas cv = new Canvas(newBitmap);
        final Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        Rect dstR = new Rect();
        dstR.left = 0;
        dstR.top = 0;
        dstR.right = w;
        dstR.bottom = h;
        // A null source rect draws the whole photo into a rect of its own size, so it is not
        // scaled.
        cv.drawBitmap(bitmap, null, dstR, p);
        Rect rect = new Rect();
        rect.left = 0;
        rect.top = h;
        rect.right = w;
        // The white rect reaches 40 px past the bitmap's bottom; drawing is clipped to the
        // bitmap's h+200.
        rect.bottom = h + 240;
        p.setColor(Color.WHITE);
        cv.drawRect(rect, p);
        p.setColor(Color.BLACK);
        p.setTextSize(22);
        cv.drawText(info.productTitle, 1, h + 110, p);
        // The second line sits one font spacing below the title's baseline at h+110.
        cv.drawText(info.colourNumber + " " + info.colourNumberName, 1, h + 110 + p.getFontSpacing(), p);
        // The cache file name includes the current time in ms, so each call writes its own file.
        HttpUtil.download(info.impCodUprImgcompress, new FileCallBack(MyConfig.CACHE_DIR, System.currentTimeMillis() + "goodsCover" + ".jpg") {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(File response, int id) {
                try {
                    FileInputStream in = new FileInputStream(response);
                    try {
                        Bitmap b = BitmapFactory.decodeStream(in);
                        Matrix matrix = new Matrix();
                        matrix.postScale(0.3f, 0.3f);
                        // Scaling comes first, then translation. For example, a 300x300 cover
                        // becomes 90x90 and lands at x 10–100, y h+10 to h+100.
                        matrix.postTranslate(10, h + 10);
                        cv.drawBitmap(b, matrix, p);
                    } finally {
                        closeQuietly(in);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        // The raw-resource image is decoded synchronously, so it is on the bitmap before it is
        // returned.
        InputStream raw = context.getResources().openRawResource(R.raw.lipstick_2code);
        Bitmap b1;
        try {
            b1 = BitmapFactory.decodeStream(raw);
        } finally {
            closeQuietly(raw);
        }
        Matrix matrix1 = new Matrix();
        // It is placed 210 px in from the right edge and 20 px below the photo.
        matrix1.postTranslate(w - 210, h + 20);
        cv.drawBitmap(b1, matrix1, p);
        return newBitmap;
    }

    /**
     * A failure to close is printed rather than thrown, so it cannot replace an exception from the
     * caller's try block.
     */
    private static void closeQuietly(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
