/*
 * Shows an image behind a centered crop frame, darkens everything outside the frame, and lets the
 * user drag and pinch-zoom the image. One Matrix maps drawable pixels to view pixels. resetMatrix
 * rebuilds the matrix and the frame whenever the view size, the image or the frame size changes.
 * Gestures post translations and scales onto the matrix, and fitFocus then pulls it back so the
 * image still covers the frame. crop inverts the same matrix to cut the frame area out of the
 * bitmap, and saveBitmapToFile writes that bitmap as JPEG on a worker thread and reports back on
 * the UI thread.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪：中间是裁剪框（框外变暗），图片可拖动和双指缩放且始终盖满裁剪框；
 * saveBitmapToFile 把框内的图片保存到文件并回调 OnBitmapSaveCompleteListener
 */
public class CropImageView extends AppCompatImageView {
    /**
     * The current drawable-to-view transform, shared by resetMatrix, the gesture code, fitFocus
     * and crop.
     */
    private final Matrix mMatrix = new Matrix();
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The crop frame in view coordinates; it stays empty, so nothing is drawn or cropped, until
     * resetMatrix runs with a non-zero view size.
     */
    private final RectF mFocusRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private Style mStyle = Style.RECTANGLE;
    /**
     * A value of 0 or less means the default: three quarters of the shorter view side, with height
     * equal to width.
     */
    private int mFocusWidth;
    private int mFocusHeight;
    /**
     * The last pointer position, used to turn each move into a delta.
     */
    private float mLastX;
    private float mLastY;
    private OnBitmapSaveCompleteListener mListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed so that setImageMatrix controls where the image is
        // placed.
        setScaleType(ScaleType.MATRIX);
        mMaskPaint.setColor(0xAF000000);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // One density unit, which gives a 1 dp border.
        mBorderPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' midpoint; returning true makes each factor relative to
                // the previous event, which suits compounding postScale calls.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitFocus();
                return true;
            }
        });
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        mListener = listener;
    }

    public void setFocusStyle(Style style) {
        mStyle = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        // Resetting throws away the user's current pan and zoom.
        mFocusWidth = width;
        resetMatrix();
    }

    public void setFocusHeight(int height) {
        mFocusHeight = height;
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new image starts from the default fit; if the view has no size yet, resetMatrix
        // returns early and onSizeChanged does the work later.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * 按角度旋转图片
     */
    public Bitmap rotate(Bitmap bitmap, int degree) {
        // Returns the same instance for null or any multiple of 360, including -360. Otherwise it
        // returns a new bitmap, with width and height swapped for 90 or 270. The displayed image
        // is not changed.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 在子线程把裁剪框内的图片（expectWidth x expectHeight）保存到 folder 下，完成后在主线程回调
     */
    public void saveBitmapToFile(final File folder, final int expectWidth, final int expectHeight, final boolean isSaveRectangle) {
        // Cropping runs on the calling thread before the worker starts, so it reads the matrix as
        // it is now; only compressing and writing run in the background.
        final Bitmap bitmap = crop(expectWidth, expectHeight);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The file is named IMG_<millis>.jpg inside the given folder.
                final File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
                boolean saved = false;
                if (bitmap != null && (folder.exists() || folder.mkdirs())) {
                    OutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        // Writes JPEG at quality 90; compress returns false if encoding fails.
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    } catch (IOException e) {
                        saved = false;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                final boolean success = saved;
                // post delivers on the UI thread. The listener is read at delivery time, and the
                // error callback still receives the File even though nothing may have been
                // written.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (mListener == null) {
                            return;
                        }
                        if (success) {
                            mListener.onBitmapSaveSuccess(file);
                        } else {
                            mListener.onBitmapSaveError(file);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 裁剪框内的图片，缩放到 outWidth x outHeight（为 0 时取框内原始大小）
     */
    protected Bitmap crop(int outWidth, int outHeight) {
        Drawable drawable = getDrawable();
        // Only bitmap-backed drawables can be cut; any other drawable, or an empty frame, gives
        // null.
        if (!(drawable instanceof BitmapDrawable) || mFocusRect.isEmpty()) {
            return null;
        }
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        RectF rect = new RectF(mFocusRect);
        // Example: with scale 0.5 and a shift of (10, 0), frame (100,50)-(400,350) maps to bitmap
        // area (180,100)-(780,700), a 600x600 cut.
        inverse.mapRect(rect);
        int left = Math.max(0, (int) rect.left);
        int top = Math.max(0, (int) rect.top);
        // Clamped so the cut never runs past the bitmap's right or bottom edge.
        int width = Math.min(source.getWidth() - left, (int) rect.width());
        int height = Math.min(source.getHeight() - top, (int) rect.height());
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);
        if (outWidth > 0 && outHeight > 0) {
            // Scaling to both target sizes ignores the aspect ratio of the cut.
            cropped = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }
        return cropped;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first so it can track the pinch state.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging is ignored during a pinch or with several fingers down, but the last
                // position still updates so the next drag does not jump.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    fitFocus();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other one; with more
                // fingers down, index 0 or 1 is used.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(index);
                mLastY = event.getY(index);
                break;
        }
        // Consuming every event is needed to keep receiving the MOVE events of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mFocusRect.isEmpty()) {
            return;
        }
        Path mask = new Path();
        // With EVEN_ODD, the area inside both rectangles is left unfilled, which cuts the frame
        // out of the dark mask.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(mFocusRect, Path.Direction.CW);
        canvas.drawPath(mask, mMaskPaint);
        canvas.drawRect(mFocusRect, mBorderPaint);
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1080x1920 view gives an 810x810 frame at (135,555)-(945,1365).
        int focusWidth = mFocusWidth > 0 ? mFocusWidth : Math.min(getWidth(), getHeight()) * 3 / 4;
        int focusHeight = mFocusHeight > 0 ? mFocusHeight : focusWidth;
        mFocusRect.set((getWidth() - focusWidth) / 2f, (getHeight() - focusHeight) / 2f,
                (getWidth() + focusWidth) / 2f, (getHeight() + focusHeight) / 2f);
        // Without a usable drawable the frame is still set and drawn, but the matrix is left as it
        // is.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            invalidate();
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // Takes the larger of the fit-inside scale and the cover-the-frame scale. Example: a
        // 2000x1000 image in that 1080x1920 view gives max(0.54, 0.81) = 0.81. The image then
        // becomes 1620x810, just covers the frame's height, and is centered.
        float scale = Math.max(Math.min(getWidth() / (float) dw, getHeight() / (float) dh),
                Math.max(focusWidth / (float) dw, focusHeight / (float) dh));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        setImageMatrix(mMatrix);
    }

    /**
     * 保证图片始终盖满裁剪框
     */
    private void fitFocus() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        RectF image = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(image);
        // If the image is too small in either direction, it is scaled up around the frame center
        // until both sides cover the frame, and its bounds are recomputed.
        if (image.width() < mFocusRect.width() || image.height() < mFocusRect.height()) {
            float scale = Math.max(mFocusRect.width() / image.width(), mFocusRect.height() / image.height());
            mMatrix.postScale(scale, scale, mFocusRect.centerX(), mFocusRect.centerY());
            image.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mMatrix.mapRect(image);
        }
        float dx = 0;
        float dy = 0;
        // Once the image is at least as large as the frame, at most one side per axis can leave a
        // gap, so one shift per axis closes it: image left 150 with frame left 135 gives dx = -15.
        if (image.left > mFocusRect.left) {
            dx = mFocusRect.left - image.left;
        } else if (image.right < mFocusRect.right) {
            dx = mFocusRect.right - image.right;
        }
        if (image.top > mFocusRect.top) {
            dy = mFocusRect.top - image.top;
        } else if (image.bottom < mFocusRect.bottom) {
            dy = mFocusRect.bottom - image.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    public enum Style {
        RECTANGLE
    }

    /**
     * Called on the UI thread with the target File, whether the save succeeded or not.
     */
    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }
}
