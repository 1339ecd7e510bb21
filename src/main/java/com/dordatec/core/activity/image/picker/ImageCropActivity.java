/*
 * Shows one picked image inside a square crop frame and, when the user confirms, saves the framed
 * area to the app cache and returns it to the caller. onCreate reads the ImageItem, sizes the
 * frame from the screen width, decodes a downsampled bitmap and rotates it by the file's stored
 * orientation. CropImageView does the save and reports back through onBitmapSaveSuccess, which
 * swaps the item's path for the saved file and returns it with RESULT_OK.
 */
package com.dordatec.core.activity.image.picker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.BitmapUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.CropImageView;

import java.io.File;

public class ImageCropActivity extends AppCompatActivity implements View.OnClickListener, CropImageView.OnBitmapSaveCompleteListener {
    ImageItem mImageItem;
    CropImageView mCropImageView;
    /**
     * Focus sizes set the on-screen frame, and output sizes are passed to the save call in
     * onClick.
     */
    int mFocusWidth;
    int mFocusHeight;
    int mOutputHeight;
    int mOutputWidth;
    Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop);
        mImageItem = getIntent().getBundleExtra("data").getParcelable("image_item");
        int screenWidth = ScreenUtils.getScreenWidth(this);
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // Both sizes use integer tenths of the screen width only. On a 1080 px wide screen the
        // tenth is 108, so the frame is 648x648 and the output is 756x756.
        int screenTenth = screenWidth / 10;
        mFocusWidth = mFocusHeight = screenTenth * 6;
        mOutputWidth = mOutputHeight = screenTenth * 7;

        SystemUtils.setStatusBarTextColor(getWindow(), true);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        getSupportActionBar().setTitle("图片裁剪");
        findViewById(R.id.ok).setOnClickListener(this);

        mCropImageView = (CropImageView) findViewById(R.id.crop);
        mCropImageView.setOnBitmapSaveCompleteListener(this);
        mCropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
        mCropImageView.setFocusWidth(mFocusWidth);
        mCropImageView.setFocusHeight(mFocusHeight);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only options.outWidth and outHeight, so the sample size is chosen
        // before any full-size pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mImageItem.path, options);
        options.inSampleSize = calculateInSampleSize(options, screenWidth, screenHeight);
        options.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(mImageItem.path, options);
        mCropImageView.setImageBitmap(mCropImageView.rotate(mBitmap, BitmapUtils.getBitmapDegree(mImageItem.path)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCropImageView.setOnBitmapSaveCompleteListener(null);
        // The null check covers a decode that returned nothing, and the isRecycled check covers a
        // bitmap that was already freed.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if (viewId == R.id.ok) {
            // The result does not come back here. Completion arrives through onBitmapSaveSuccess
            // or onBitmapSaveError.
            File cropFile = new File(getCacheDir() + "/ImagePicker/CropTemp/");
            mCropImageView.saveBitmapToFile(cropFile, mOutputWidth, mOutputHeight, true);
        }
    }

    @Override
    public void onBitmapSaveSuccess(File file) {
        // Returns the same ImageItem it was given, with only its path changed, under the "data"
        // bundle and "image_item" keys the picker reads.
        mImageItem.path = file.getAbsolutePath();
        Bundle bundle = new Bundle();
        bundle.putParcelable("image_item", mImageItem);
        setResult(RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }

    /**
     * A failed save does nothing, so the activity stays open and the user can press ok again.
     */
    @Override
    public void onBitmapSaveError(File file) {
    }

    /**
     * Divides the longer side by its limit. Example: a 4000x3000 photo against 1080x1920 exceeds
     * the height, the width is longer, so 4000/1080 = 3. A square image uses the height branch.
     * The quotient can be 0 (1500x1200 against 1920x1080), and BitmapFactory treats that as 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 原始图片的宽高
        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            // 按较长的一边计算缩小倍数
            if (width > height) {
                inSampleSize = width / reqWidth;
            } else {
                inSampleSize = height / reqHeight;
            }
        }
        return inSampleSize;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
}
