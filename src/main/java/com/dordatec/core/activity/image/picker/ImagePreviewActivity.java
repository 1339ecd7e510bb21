/*
 * Pages through images full screen, letting the user check or uncheck each one against a maximum,
 * and returns the checked list to the picker. The pages come from the list stored in DataHolder,
 * and the starting selection comes from the intent. The page listener keeps the counter, checkbox
 * and file size label in step with the current page. The checkbox row adds or removes the current
 * image, and tv_ok returns the selection under the "data" bundle with RESULT_OK.
 */
package com.dordatec.core.activity.image.picker;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.adapter.ImagePreviewAdapter;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.DataHolder;
import com.dordatec.core.view.PhotoViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImagePreviewActivity extends AppCompatActivity implements PhotoViewAttacher.OnViewTapListener, View.OnClickListener {
    ArrayList<ImageItem> mDisplayImageList;
    ArrayList<ImageItem> mSelectedImageList;
    int mMax;
    int mPosition;
    PhotoViewPager mPagerView;
    TextView tv_count;
    TextView mSizeView;
    TextView mOkView;
    AppCompatCheckBox mCheckView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        Bundle bundle = getIntent().getBundleExtra("data");
        mMax = bundle.getInt("max");
        mPosition = bundle.getInt("position");
        //noinspection unchecked
        mDisplayImageList = (ArrayList<ImageItem>) DataHolder.getInstance().retrieve();
        AppLogUtils.e("mDisplayImageList:" + mDisplayImageList.size());
        // The selection comes through the intent, so edits here affect only this copy until it is
        // returned by tv_ok.
        mSelectedImageList = bundle.getParcelableArrayList("image_item_list");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });
        mPagerView = (PhotoViewPager) findViewById(R.id.pager);
        mPagerView.setAdapter(new ImagePreviewAdapter(this, mDisplayImageList));
        // The page listener is added after this call, so no page callback runs for the starting
        // page, and the labels below are set directly instead.
        mPagerView.setCurrentItem(mPosition, false);
        mPagerView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mPosition = position;
                tv_count.setText("" + (mPosition + 1) + "/" + mDisplayImageList.size());
                ImageItem imageItem = mDisplayImageList.get(mPosition);
                mCheckView.setChecked(mSelectedImageList.contains(imageItem));
                mSizeView.setText("原图(" + Formatter.formatFileSize(ImagePreviewActivity.this, imageItem.size) + ")");
            }
        });

        findViewById(R.id.bottom_bar).setOnClickListener(this);
        tv_count = (TextView) findViewById(R.id.tv_count);
        mOkView = (TextView) findViewById(R.id.tv_ok);
        mSizeView = (TextView) findViewById(R.id.size);
        mCheckView = (AppCompatCheckBox) findViewById(R.id.check);
        mOkView.setOnClickListener(this);
        findViewById(R.id.check_parent).setOnClickListener(this);
        tv_count.setText("" + (mPosition + 1) + "/" + mDisplayImageList.size());
        ImageItem imageItem = mDisplayImageList.get(mPosition);
        mCheckView.setChecked(mSelectedImageList.contains(imageItem));

        // Opening the preview checks the starting image and adds it to the selection if it
        // is absent and the selection is below the maximum.
        if (!mSelectedImageList.contains(imageItem) && mSelectedImageList.size() < mMax) {
            mSelectedImageList.add(imageItem);
        }
        mCheckView.setChecked(mSelectedImageList.contains(imageItem));
        mSizeView.setText("原图(" + Formatter.formatFileSize(ImagePreviewActivity.this, imageItem.size) + ")");

        if (mSelectedImageList.size() == 0) {
            mOkView.setText("    完成     ");
            mOkView.setEnabled(false);
        } else {
            mOkView.setText("完成(" + mSelectedImageList.size() + "/" + mMax + ")");
            mOkView.setEnabled(true);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if(viewId == R.id.tv_ok){
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("image_item_list", mSelectedImageList);
            setResult(RESULT_OK, new Intent().putExtra("data", bundle));
            finish();
        }else if(viewId == R.id.check_parent){
            // Membership uses ArrayList contains and remove, which go through ImageItem equality.
            // When nothing is checked and the selection already holds mMax images (for example 3
            // of 3), a toast is shown and nothing changes.
            ImageItem imageItem = mDisplayImageList.get(mPosition);
            if (mCheckView.isChecked()) {
                mCheckView.setChecked(false);
                mSelectedImageList.remove(imageItem);
            } else if (mSelectedImageList.size() >= mMax) {
                Toast toast = Toasty.success(ImagePreviewActivity.this, "最多选择" + mMax + "张图片", Toast.LENGTH_SHORT, false);
                toast.show();
                VdsAgent.showToast(toast);
            } else {
                mCheckView.setChecked(true);
                mSelectedImageList.add(imageItem);
            }
            // Refreshes the label after every toggle. An empty selection disables tv_ok, so
            // nothing can be returned.
            if (mSelectedImageList.size() == 0) {
                mOkView.setText("    完成     ");
                mOkView.setEnabled(false);
            } else {
                mOkView.setText("完成(" + mSelectedImageList.size() + "/" + mMax + ")");
                mOkView.setEnabled(true);
            }
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list held in DataHolder, so each time the preview is opened it needs a fresh
        // save.
        DataHolder.getInstance().delete();
    }
}
