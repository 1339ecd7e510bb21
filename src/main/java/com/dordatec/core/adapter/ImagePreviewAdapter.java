/*
 * Pages through a list of local image files, building a zoomable PhotoView for each page when the
 * pager asks for it and removing that view when the page leaves.
 */
package com.dordatec.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.GlideUtils;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览适配器
 */
public class ImagePreviewAdapter extends PagerAdapter {

    PhotoViewAttacher.OnViewTapListener mListener;//监听器
    List<ImageItem> mList;//数据集合

    public ImagePreviewAdapter(PhotoViewAttacher.OnViewTapListener listener, List<ImageItem> list) {
        this.mListener = listener;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object instantiateItem returns is the page view itself, so identity is the test.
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

        ImageItem imageItem = mList.get(position);
        GlideUtils.displayNormalImage(new File(imageItem.path), photoView);
        if (mListener != null) {
            // The caller's tap listener is shared by every page.
            photoView.setOnViewTapListener(mListener);
        }

        return photoView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Always reporting POSITION_NONE makes the pager drop and rebuild its pages on
        // notifyDataSetChanged, so removals from the list show up.
        return POSITION_NONE;
    }
}
