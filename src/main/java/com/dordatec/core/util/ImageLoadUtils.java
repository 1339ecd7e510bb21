/*
 * Scans the device's media store and groups the returned files by the folder that holds each one,
 * then reports the result to a listener. Building the object starts a cursor loader at once
 * through the activity's LoaderManager, with this object as the callbacks; an empty path selects
 * LOAD_ALL, and a non-empty path is passed along in a Bundle under "path". onCreateLoader builds
 * the query for the loader id, sorted newest first by date added. onLoadFinished turns each
 * delivery into a list of folders headed by an extra folder holding every image, and passes it to
 * OnLoadListener.
 */
package com.dordatec.core.util;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.dordatec.core.model.ImageFolder;
import com.dordatec.core.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片加载工具
 */
public class ImageLoadUtils implements LoaderManager.LoaderCallbacks<Cursor> {
    private FragmentActivity mActivity;
    private OnLoadListener mListener;
    private static final int LOAD_ALL = 0;
    private static final int LOAD_CATEGORY = 1;
    private static final int LOAD_VIDEO = LOAD_CATEGORY;
    /**
     * Column order matters, because onCreateLoader and onLoadFinished index this array: 1 is the
     * file path used for filtering and grouping, and 6 is the date added used for sorting.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME,//文件名称
            MediaStore.Images.Media.DATA,       //路径
            MediaStore.Images.Media.SIZE,       //图片大小
            MediaStore.Images.Media.WIDTH,      //图片长
            MediaStore.Images.Media.HEIGHT,     //图片高
            MediaStore.Images.Media.MIME_TYPE,  //图片类型
            MediaStore.Images.Media.DATE_ADDED  //添加时间
    };
    //存放图片文件夹
    private ArrayList<ImageFolder> mFolderList = new ArrayList<>();

    /**
     * initLoader keeps any existing loader with the same id in this activity and ignores the new
     * arguments, so a second instance can receive the earlier query's data.
     */
    public ImageLoadUtils(FragmentActivity activity, String path, OnLoadListener listener) {
        mActivity = activity;
        mListener = listener;
        LoaderManager loaderManager = mActivity.getSupportLoaderManager();
        if (TextUtils.isEmpty(path)) {
            //加载所有的图片
            loaderManager.initLoader(LOAD_ALL, null, this);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            //加载指定目录的图片
            loaderManager.initLoader(LOAD_CATEGORY, bundle, this);
        }
    }

    /**
     * 创建游标加载器
     *
     * @param id   根据id判断加载器的创建
     * @param args 查询参数
     */
    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // LOAD_ALL queries all external images with no filter, newest DATE_ADDED first.
        if (id == LOAD_ALL) {
            //扫描所有图片的加载器
            return new CursorLoader(mActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[6] + " DESC");
        } else if (id == LOAD_VIDEO) {
            //扫描所有视频的加载器
            return new CursorLoader(mActivity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION,
                    null, null, IMAGE_PROJECTION[6] + " DESC");
        } else {
            //扫描指定文件夹的图片
            return new CursorLoader(mActivity,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    IMAGE_PROJECTION,
                    IMAGE_PROJECTION[1] + " like ?",
                    new String[]{"%" + args.getString("path") + "%"},
                    IMAGE_PROJECTION[6] + " DESC");
        }

    }

    /**
     * 读取图片
     *
     * @param loader
     * @param data
     */
    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The list is cleared first because the loader can deliver again, for example when the
        // media store changes, and each delivery rebuilds the list from scratch.
        mFolderList.clear();
        if (data != null) {
            ArrayList<ImageItem> allImageList = new ArrayList<>();//所有图片的集合,不分文件夹
            while (data.moveToNext()) {
                //查询数据
                String imageName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));//文件名
                String imagePath = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));//文件路径
                File file = new File(imagePath);
                // Rows whose file is gone or empty are dropped, so they appear in no folder and
                // are not counted in the all-images folder.
                if (!file.exists() ||  file.length() <= 0) {
                    continue;//如果文件不存在或为空
                }
                long imageSize = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));  //文件大小
                int imageWidth = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));    //文件宽度
                int imageHeight = data.getInt(data.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));   //文件高度
                String imageMimeType = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5]));//文件格式
                long imageAddTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6])); //文件添加时间

                ImageItem imageItem = new ImageItem(imageName, imagePath, imageSize, imageWidth, imageHeight, imageMimeType, imageAddTime);
                allImageList.add(imageItem);

                //根据父路径分类存放图片
                File imageFile = new File(imagePath);
                File parentFile = imageFile.getParentFile();
                // A new folder object is built for each row only to serve as a lookup key;
                // contains and indexOf match it through ImageFolder's equals.
                ImageFolder imageFolder = new ImageFolder();
                imageFolder.name = parentFile.getName();
                imageFolder.path = parentFile.getAbsolutePath();

                if (!mFolderList.contains(imageFolder)) {
                    ArrayList<ImageItem> imageList = new ArrayList<>();
                    imageList.add(imageItem);
                    // Rows arrive newest first, so a folder's cover is its newest image.
                    imageFolder.cover = imageItem;  //设置当前文件夹的图片封面
                    imageFolder.imageList = imageList;
                    mFolderList.add(imageFolder);
                } else {
                    ImageFolder folder = mFolderList.get(mFolderList.indexOf(imageFolder));
                    folder.imageList.add(imageItem);
                }
            }
            // For example, rows /a/1.jpg, /b/2.jpg and /a/3.jpg give [all (1,2,3, cover 1), a
            // (1,3), b (2)]. If no rows survive, no all-images folder is added.
            if (data.getCount() > 0 && allImageList.size() > 0) {   //创建第一个自定义的文件夹，用于显示所有的图片
                ImageFolder folder = new ImageFolder("所有图片", "/", allImageList.get(0), allImageList);
                mFolderList.add(0, folder);
            }
        }

        // The listener is called even when the cursor is null, and it always gets the same list
        // instance, which is cleared on the next delivery.
        if (mListener != null) mListener.onLoadFinished(mFolderList);
    }

    /**
     * 游标重置
     *
     * @param loader
     */
    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * Called from onLoadFinished with the all-images folder first whenever at least one image was
     * found.
     */
    public interface OnLoadListener {
        void onLoadFinished(List<ImageFolder> folderList);
    }
}
