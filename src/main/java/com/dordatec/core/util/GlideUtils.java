/*
 * Wraps Glide so callers can show an image from a URL, resource id, file, bitmap or video file in
 * an ImageView with one static call. The short overloads pass the same bundled default picture as
 * both the loading and the failure image and delegate to a full overload that takes those two ids.
 * The full string overloads send an empty or null URL to Glide as it is and wrap any other URL in
 * MyGlideUrl, and most of them skip the load when the view or its context is null. Requests are
 * tied to the view's context, and pauseRequest and resumeRequests pause and restart the requests
 * of a given context.
 */
package com.dordatec.core.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.dordatec.core.R;

import java.io.File;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Holds no state; every method is static and starts a new Glide request.
 */
public class GlideUtils {

    /**
     * 加载完整照片（居中显示）
     *
     * @param url
     * @param mImageView
     */
    public static void displayNormalImagFitCenter(String url, ImageView mImageView) {
        // Delegates to the variant that keeps the view's current drawable on screen while loading,
        // instead of showing the default picture.
        displayNormalImageFitCenter(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param mImageView
     */
    public static void displayNormalImage(String url, ImageView mImageView) {
        displayNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }

    /**
     * Delegates to the grayscale variant, which also keeps the view's current drawable as its
     * placeholder.
     */
    public static void displayNormalGrayImage(String url, ImageView mImageView) {
        displayNormalGrayImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }

    /**
     * 加载圆角图片
     *
     * @param url
     * @param mImageView
     * @param cornerRadius
     */
    public static void displayNormalImage(String url, ImageView mImageView, int cornerRadius) {
        // cornerRadius is passed through unchanged and is later applied in pixels by
        // RoundedBitmapDrawable.
        displayNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView, cornerRadius);
    }


    /**
     * 加载圆图片
     *
     * @param url
     * @param mImageView
     */
    public static void displayNormalCircleImage(String url, ImageView mImageView) {
        displayCircleImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }


    /**
     * 加载图片
     *
     * @param resId
     * @param mImageView
     */
    public static void displayNormalImage(Integer resId, ImageView mImageView) {
        // resId is boxed, so null is accepted here and is passed on to Glide as a missing model.
        displayNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, resId, mImageView);
    }

    /**
     * 加载图片
     *
     * @param file
     * @param mImageView
     */
    public static void displayNormalImage(File file, ImageView mImageView) {
        displayNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, file, mImageView);
    }

    /**
     * 加载图片
     *
     * @param bitmap
     * @param mImageView
     */
    public static void displayNormalImage(Bitmap bitmap, ImageView mImageView) {
        displayNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, bitmap, mImageView);
    }

    /**
     * 加载本地图片
     *
     * @param url
     * @param mImageView
     */
    public static void displayLocalNormalImage(String url, ImageView mImageView) {
        displayLocalNormalImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }


    /**
     * 获取网络图片本地缓存路径
     *
     * @param url
     * @param mImageView
     */
    public static void displayGetCacheImage(String url, ImageView mImageView) {
        // The delegate downloads the source file into Glide's disk cache and then points the view
        // at that file, so the cached copy is what gets displayed.
        displayNormalGetCacheImage(R.mipmap.ic_default_image,
                R.mipmap.ic_default_image, url, mImageView);
    }

    /**
     * 根据URL获取本地缓存图片的路径
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static String displayNormalGetCacheImage(int errorImageId, int defaultImageId, String url,
                                                    final ImageView mImageView) {
        // As in the other full overloads, errorImageId becomes the placeholder and defaultImageId
        // becomes the error image.
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            // With an empty or null URL, the raw string goes to Glide, and future.get() blocks the
            // calling thread until the download finishes or fails.
            if (TextUtils.isEmpty(url)) {
                FutureTarget<File> future = Glide.with(mImageView.getContext())
                        .downloadOnly()
                        .load(url)
                        .apply(requestOptions)
                        .submit();
                try {
                    File imageFile = future.get();
                    mImageView.setImageURI(Uri.fromFile(imageFile));
                    AppLogUtils.e("AppLogUtils---------imageFile：--------------" + imageFile.getAbsolutePath());
                } catch (Exception e) {
                    // Any failure, including an interrupted wait or a failed download, is only
                    // logged, and the view keeps whatever it showed before.
                    AppLogUtils.e("AppLogUtils---------Exception：--------------" + e.toString());
                }
            } else {
                // With a non-empty URL, the request is submitted here, and a separate thread waits
                // on it so that the caller does not block.
                final FutureTarget<File> futureTarget = Glide.with(mImageView.getContext())
                        .downloadOnly()
                        .load(new MyGlideUrl(url))
                        .apply(requestOptions)
                        .submit();
                // A new thread is started for each call, and it ends once get() returns or throws.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            final File imageFile = futureTarget.get();
                            // 下载在子线程，显示回到主线程
                            mImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mImageView.setImageURI(Uri.fromFile(imageFile));
                                }
                            });
                            // The path is logged right after the post is queued, so this line can
                            // appear before the view actually updates.
                            AppLogUtils.e("AppLogUtils---------imageFile：--------------" + imageFile.getAbsolutePath());
                        } catch (Exception e) {
                            AppLogUtils.e("AppLogUtils---------报错：--------------" + e.toString());
                        }
                    }
                }.start();

            }
        }
        return "";
    }

    /**
     * 加载图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static void displayNormalImage(int errorImageId, int defaultImageId, String url,
                                          ImageView mImageView) {
        // AUTOMATIC lets Glide decide which forms of the image to keep in its disk cache, based on
        // where the data came from.
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            // Empty or null URLs skip the MyGlideUrl wrapper and go to Glide as they are, so Glide
            // decides what to show for a missing model.
            if (TextUtils.isEmpty(url)) {
                Glide.with(mImageView.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(mImageView);

            } else {
                Glide.with(mImageView.getContext())
                        .load(new MyGlideUrl(url))
                        .apply(requestOptions)
                        .into(mImageView);
            }
        }
    }


    /**
     * 灰白加载图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static void displayNormalGrayImage(int errorImageId, int defaultImageId, String url,
                                              ImageView mImageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            if (TextUtils.isEmpty(url)) {
                // The grayscale transform runs with the view's current drawable as placeholder, so
                // the old picture stays visible until the gray one arrives; dontAnimate removes
                // the crossfade.
                Glide.with(mImageView.getContext())
                        .load(url)
                        .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()).
                                dontAnimate().placeholder(mImageView.getDrawable()))
                        .into(mImageView);

            } else {
                Glide.with(mImageView.getContext())
                        .load(new MyGlideUrl(url))
                        .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()).
                                dontAnimate().placeholder(mImageView.getDrawable()))
                        .into(mImageView);
            }
        }
    }


    /**
     * 加载本地图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static void displayLocalNormalImage(int errorImageId, int defaultImageId, String url,
                                               ImageView mImageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            // The path goes to Glide as a plain string on every call and is never wrapped in
            // MyGlideUrl, so Glide resolves it itself, whether it is a file path or a URI string.
            Glide.with(mImageView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(mImageView);
        }
    }

    /**
     * 加载圆角图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     * @param cornerRadius
     */
    public static void displayNormalImage(int errorImageId, int defaultImageId, String url,
                                          final ImageView mImageView, final int cornerRadius) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            if (TextUtils.isEmpty(url)) {
                // asBitmap is needed because BitmapImageViewTarget receives a Bitmap, which
                // setResource below then rewraps with rounded corners.
                Glide.with(mImageView.getContext())
                        .asBitmap().load(url)
                        .apply(requestOptions)
                        .into(new BitmapImageViewTarget(mImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // super.setResource first puts the plain bitmap into the view; the
                                // next lines then replace it with a rounded drawable built from
                                // the same bitmap.
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mImageView.getContext().getResources(), resource);
                                // The radius is in pixels: for example, 16 on a 100x100 bitmap
                                // rounds each corner with a 16 px radius, while 50 turns the
                                // square into a circle.
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                mImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });

            } else {
                // Same as the empty-URL branch, except that the model is wrapped in MyGlideUrl.
                Glide.with(mImageView.getContext())
                        .asBitmap()
                        .load(new MyGlideUrl(url))
                        .apply(requestOptions)
                        .into(new BitmapImageViewTarget(mImageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mImageView.getContext().getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(cornerRadius);
                                mImageView.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            }
        }
    }

    /**
     * 加载居中完整显示图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static void displayNormalImageFitCenter(int errorImageId, int defaultImageId, String url,
                                                   ImageView mImageView) {
        // The placeholder is the drawable the view shows at call time, so the previous image stays
        // until the new one is ready; dontAnimate then swaps it in without a crossfade, and
        // defaultImageId is shown on failure.
        RequestOptions requestOptions = new RequestOptions().placeholder(mImageView.getDrawable())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .dontAnimate().error(defaultImageId);

        if (mImageView != null && mImageView.getContext() != null) {
            if (TextUtils.isEmpty(url)) {
                Glide.with(mImageView.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(mImageView);

            } else {
                Glide.with(mImageView.getContext())
                        .load(new MyGlideUrl(url))
                        .apply(requestOptions)
                        .into(mImageView);

            }
        }
    }

    /**
     * 加载圆图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param url
     * @param mImageView
     */
    public static void displayCircleImage(int errorImageId, int defaultImageId, String url,
                                          ImageView mImageView) {
        new RequestOptions();
        // circleCropTransform crops the result to a circle. No disk cache strategy is set here, so
        // Glide's default applies.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .placeholder(errorImageId)
                .error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            if (TextUtils.isEmpty(url)) {
                Glide.with(mImageView.getContext())
                        .load(url)
                        .apply(requestOptions)
                        .into(mImageView);
            } else {
                Glide.with(mImageView.getContext())
                        .load(new MyGlideUrl(url))
                        .apply(requestOptions)
                        .into(mImageView);
            }

        }
    }

    /**
     * 加载图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param resId
     * @param mImageView
     */
    public static void displayNormalImage(int errorImageId, int defaultImageId, Integer resId,
                                          ImageView mImageView) {
        // No disk cache strategy is set for resource ids, files or bitmaps, so Glide's default
        // applies.
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            Glide.with(mImageView.getContext())
                    .load(resId)
                    .apply(requestOptions)
                    .into(mImageView);

        }
    }


    /**
     * 加载图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param file
     * @param mImageView
     */
    public static void displayNormalImage(int errorImageId, int defaultImageId, File file,
                                          ImageView mImageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            Glide.with(mImageView.getContext())
                    .load(file)
                    .apply(requestOptions)
                    .into(mImageView);
        }
    }


    /**
     * 加载图片
     *
     * @param errorImageId
     * @param defaultImageId
     * @param bitmap
     * @param mImageView
     */
    public static void displayNormalImage(int errorImageId, int defaultImageId, Bitmap bitmap,
                                          ImageView mImageView) {
        RequestOptions requestOptions = new RequestOptions().placeholder(errorImageId)
                .error(defaultImageId);
        if (mImageView != null && mImageView.getContext() != null) {
            Glide.with(mImageView.getContext())
                    .load(bitmap)
                    .apply(requestOptions)
                    .into(mImageView);
        }
    }

    /**
     * 加载视频缩略图
     *
     * @param file
     * @param mImageView
     */
    public static void loadVideoImage(File file, ImageView mImageView) {
        // No options are applied, so there is no placeholder or error image; Glide decodes a still
        // frame from the video at this file URI.
        if (mImageView != null && mImageView.getContext() != null) {
            Glide.with(mImageView.getContext())
                    .load(Uri.fromFile(file))
                    .into(mImageView);
        }
    }

    /**
     * 停止加载
     *
     * @param mActivity
     */
    public static void pauseRequest(Context mActivity) {
        // Calls must be paired with resumeRequests on the same context, or requests started
        // through that context stay paused.
        if (mActivity != null) {
            Glide.with(mActivity)
                    .pauseRequests();
        }
    }

    /**
     * 重新加载
     *
     * @param mActivity
     */
    public static void resumeRequests(Context mActivity) {
        if (mActivity != null) {
            Glide.with(mActivity)
                    .resumeRequests();

        }
    }
}
