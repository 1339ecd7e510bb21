/*
 * A SurfaceView that, once given the video's pixel size, takes the full width offered and sets its
 * height from the video's aspect ratio. Before a size is set, it falls back to View.getDefaultSize
 * in each direction.
 */
package com.dordatec.androidproject.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class VideoSurfaceView extends SurfaceView {

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoSurfaceView(Context context) {
        super(context);
    }

    private int mVideoHeight;
    private int mVideoWidth;

    // 给出元素实际显示的大小
    private int mMeasuredHeight;
    private int mMeasuredWidth;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
    }

    /**
     * requestLayout is not called here, so the new size applies at the next measure pass.
     */
    public void setVideoDimension(int vWidth, int vHeight) {
        mVideoWidth = vWidth;
        mVideoHeight = vHeight;
        // 设置视频的实际大小，以提供给doMeasure()方法按纵横比适当压缩
    }

    /**
     * Returns the height from the last measure, which is 0 before the first one.
     */
    public int getVideoSurfaceViewHeight() {
        return mMeasuredHeight;
    }

    private void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 视频原始大小
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        // This path is taken only with a positive video size; otherwise the default sizes stand,
        // avoiding a division by zero.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            // 调整视频播放器大小，以适应全屏播放
            height = (int) ((float) width / ((float) mVideoWidth / (float) mVideoHeight));
        }
        mMeasuredWidth = width;
        mMeasuredHeight = height;
    }
}
