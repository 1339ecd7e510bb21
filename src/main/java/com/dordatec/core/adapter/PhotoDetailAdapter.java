/*
 * Shows photos full-screen in a pager, one zoomable view per page, loaded from each photo's big
 * image. A long press remembers that page's photo in mPhoto and opens a bottom dialog listing the
 * option strings. When an option is picked, PhotoOptionAdapter calls back onItemClick, which
 * closes the dialog and hands the remembered photo to the listener. A tap closes the activity only
 * when the update flag is 0.
 */
package com.dordatec.core.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dordatec.core.R;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoDetailAdapter extends PagerAdapter implements PhotoOptionAdapter.OnItemClickListener {

    public interface OnItemClickListener {
        void onItemClick(Photo photo);
    }

    OnItemClickListener mListener;//监听器
    Activity mActivity;
    List<Photo> mPhotoList;//数据集合
    List<String> mOptionList;//操作集合
    Dialog mDialog;//操作弹框
    /**
     * Set by the last long press and read when an option is chosen; null until a long press
     * occurs.
     */
    Photo mPhoto;
    int mUpdateImage;//更新图片标志，为0时点击图片关闭页面

    public PhotoDetailAdapter(OnItemClickListener listener, Activity activity, List<Photo> photoList, List<String> optionList, int updateImage) {
        this.mListener = listener;
        this.mActivity = activity;
        this.mPhotoList = photoList;
        this.mOptionList = optionList;
        this.mUpdateImage = updateImage;
    }

    @Override
    public int getCount() {
        return mPhotoList == null ? 0 : mPhotoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final Photo photo = mPhotoList.get(position);
        GlideUtils.displayNormalImage(photo.big, photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // With no options there is nothing to show, so the long press opens no dialog and
                // mPhoto is left as it was.
                if (mOptionList != null && mOptionList.size() > 0) {
                    mPhoto = photo;
                    show();
                }
                return false;
            }
        });
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                // Any other flag value leaves taps without effect, so the page stays open.
                if (mUpdateImage == 0) {
                    mActivity.finish();
                }
            }
        });
        return photoView;
    }

    @Override
    public void onItemClick(int position) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mListener != null) {
            mListener.onItemClick(mPhoto);
        }
    }

    private void show() {
        // The dialog and its option list are built on first use and then reused for every later
        // long press.
        if (mDialog == null) {
            View convertView = View.inflate(mActivity, R.layout.dialog_photo_option, null);
            ListView listView = (ListView) convertView.findViewById(R.id.list);
            PhotoOptionAdapter adapter = new PhotoOptionAdapter(this, mOptionList);
            listView.setAdapter(adapter);

            mDialog = new Dialog(mActivity, R.style.BottomDialog);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setContentView(convertView);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 宽与屏幕一样宽，高自适应
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }
}
