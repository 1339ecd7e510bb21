/*
 * Stand-in for the SDK's GL renderer of a still picture (GL renderer and native face-tracking SDK). It draws
 * nothing on the GLSurfaceView and finds no face, so no make-up is applied: it holds the bitmap it is given
 * and hands it back unchanged when the screen asks for the picture (getBitmap, outputImageBuffer as RGBA
 * bytes, getmImageWidth/Height); enableSave(true) tells the handler that the picture can be saved.
 */
package sensetime.senseme.com.effects.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.widget.TextView;

import java.nio.ByteBuffer;

public class ImageDisplay {
    /** 与 ShiSeImageActivity.MSG_SAVING_IMG 相同：图片可以保存了 */
    private static final int MSG_SAVING_IMG = 1;

    /** 处理后的图片，RGBA */
    public byte[] outputImageBuffer;

    private Bitmap mOriginBitmap;
    private int mImageWidth;
    private int mImageHeight;
    private Handler mHandler;

    public ImageDisplay(Context context, GLSurfaceView glSurfaceView) {
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        mOriginBitmap = bitmap;
        mImageWidth = bitmap.getWidth();
        mImageHeight = bitmap.getHeight();
        ByteBuffer buffer = ByteBuffer.allocate(mImageWidth * mImageHeight * 4);
        bitmap.copyPixelsToBuffer(buffer);
        outputImageBuffer = buffer.array();
    }

    public Bitmap getBitmap() {
        return mOriginBitmap;
    }

    public int getmImageWidth() {
        return mImageWidth;
    }

    public int getmImageHeight() {
        return mImageHeight;
    }

    /**
     * 保存当前图片：通知 handler（MSG_SAVING_IMG）来取图
     */
    public void enableSave(boolean save) {
        if (save && mHandler != null && mOriginBitmap != null) {
            mHandler.sendEmptyMessage(MSG_SAVING_IMG);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setText(TextView textView) {
    }

    public void setShowOriginal(boolean isShow) {
    }

    public void enableBeautify(boolean needBeautify) {
    }

    public void enableFilter(boolean needFilter) {
    }

    public void enableSticker(boolean needSticker) {
    }

    public void setShowSticker(String stickerPath) {
    }

    public void setMouthColor(int color, float alpha) {
    }
}
