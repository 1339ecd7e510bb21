/*
 * Lets the user choose up to a maximum number of images from a grid, or take a new photo, and
 * returns them as an ImageItem list under the "data" bundle. Nothing loads until storage and
 * camera permissions pass. After that, either the camera opens straight away or ImageLoadUtils
 * fills the grid through onLoadFinished. Request code 101 is the camera, 102 is ImageCropActivity
 * and 103 is the preview screen. Large lists reach the preview through the DataHolder singleton,
 * which onDestroy clears. A single image with cropping enabled goes through the crop screen before
 * it is returned.
 */
package com.dordatec.core.activity.image.picker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.core.R;
import com.dordatec.core.adapter.ImagePickerAdapter;
import com.dordatec.core.model.ImageFolder;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.DataHolder;
import com.dordatec.core.util.FileUtils;
import com.dordatec.core.util.ImageLoadUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends AppCompatActivity implements ImagePickerAdapter.OnItemClickListener, View.OnClickListener, ImageLoadUtils.OnLoadListener {
    /**
     * All three permissions are checked and requested together under request code 999.
     */
    private static final String[] PERMISSION_LIST = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };
    /**
     * Both lists are handed to the adapter in onCreate. They are changed in place and followed by
     * notifyDataSetChanged so the grid sees the edits.
     */
    ArrayList<ImageItem> mSelectedImageList = new ArrayList<>();
    ArrayList<ImageItem> mDisplayImageList = new ArrayList<>();
    ImagePickerAdapter mAdapter;
    boolean mShowTakePicture;
    boolean mShowCrop;
    int mMax;
    GridView mGridView;
    TextView mPreviewView;
    TextView mOkView;
    /**
     * When set, the activity opens the camera instead of showing the grid, and a cancelled camera
     * or crop closes it.
     */
    boolean mTakePicture;
    //拍摄的照片文件
    File mTakeImageFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        Bundle bundle = getIntent().getBundleExtra("data");
        // Keys absent from the bundle read as 0 or false.
        mMax = bundle.getInt("max");
        mTakePicture = bundle.getBoolean("take_picture");
        mShowTakePicture = bundle.getBoolean("show_take_picture");
        mShowCrop = bundle.getBoolean("show_crop");
        if (savedInstanceState != null && savedInstanceState.getString("take_image_file") != null) {
            mTakeImageFile = new File(savedInstanceState.getString("take_image_file"));
        }
        SystemUtils.setStatusBarTextColor(getWindow(), true);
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
        findViewById(R.id.bottom_bar).setOnClickListener(this);
        mOkView = (TextView) findViewById(R.id.tv_ok);
        mPreviewView = (TextView) findViewById(R.id.preview);
        mGridView = (GridView) findViewById(R.id.grid);
        mAdapter = new ImagePickerAdapter(this, mMax, mShowTakePicture, mOkView, mPreviewView, mDisplayImageList, mSelectedImageList);
        mGridView.setAdapter(mAdapter);
        mOkView.setOnClickListener(this);
        mPreviewView.setOnClickListener(this);
        checkPermission();
    }

    private void checkPermission() {
        // GRANTED loads at once. DENIED asks the system. DENIED_TOO shows the dialog that sends
        // the user to system settings.
        switch (PermissionUtils.checkPermissionList(this, PERMISSION_LIST)) {
            case GRANTED:
                init();
                break;
            case DENIED:
                ActivityCompat.requestPermissions(this, PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's own request code 999 is handled. Any denial in the result leads to
        // the settings dialog rather than a second request.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                init();
            } else {
                toSetting();
            }
        }
    }

    private void toSetting() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要" + "\n读写手机存储\n访问摄像头设备" + "\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        BaseSwitchUtils.toSystemAppSetting(ImagePickerActivity.this, getPackageName());
                        finish();
                    }
                }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialogInterface, int i) {
                VdsAgent.onClick(this, dialogInterface, i);
                finish();
            }
        }).setCancelable(false).show().setCanceledOnTouchOutside(false);
    }

    private void init() {
        if (mTakePicture) {
            if (mTakeImageFile == null) {
                takePicture();
            }
        } else {
            // Loading is asynchronous, and the grid fills only when onLoadFinished is called.
            new ImageLoadUtils(this, "", this);
        }
    }

    @Override
    public void onItemClick(int type, int position) {
        // Type 1 is the camera tile, and type 2 is an image at the given position. The whole
        // display list goes through DataHolder rather than the intent, and the preview reads it
        // back in its onCreate.
        switch (type) {
            case 1:
                takePicture();
                break;
            case 2:
                DataHolder.getInstance().save(mDisplayImageList);
                BaseSwitchUtils.toImagePreview(this, mMax, position, mDisplayImageList, mSelectedImageList, BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int viewId = view.getId();
        if(viewId == R.id.tv_ok){
            // Exactly one selected image with cropping enabled goes to the crop screen. Any other
            // count, including zero, returns the list as it is.
            if (mSelectedImageList.size() == 1 && mShowCrop) {
                BaseSwitchUtils.toImageCrop(this, mSelectedImageList.get(0), BaseSwitchUtils.REQUEST_CODE_IMAGE_CROP);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("image_item_list", mSelectedImageList);
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
            }
        }else if(viewId == R.id.preview){
            // The preview is opened on the selected images only, starting at the first.
            if(mSelectedImageList==null || mSelectedImageList.size()<=0){return;}
            DataHolder.getInstance().save(mSelectedImageList);
            BaseSwitchUtils.toImagePreview(this, mMax, 0, mSelectedImageList, mSelectedImageList, BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW);
        }
    }

    @Override
    public void onLoadFinished(List<ImageFolder> imageFolderList) {
        // Only the first folder's images are shown. An empty folder list leaves the grid
        // unchanged.
        if (imageFolderList.size() > 0) {
            mDisplayImageList.clear();
            mDisplayImageList.addAll(imageFolderList.get(0).imageList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BaseSwitchUtils.REQUEST_CODE_TAKE_PICTURE:
                if (resultCode == RESULT_OK) {
                    //通知系统媒体数据库更新
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(mTakeImageFile)));
                    if (mShowCrop) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.name = mTakeImageFile.getName();
                        imageItem.path = mTakeImageFile.getAbsolutePath();
                        BaseSwitchUtils.toImageCrop(this, imageItem, BaseSwitchUtils.REQUEST_CODE_IMAGE_CROP);
                    } else {
                        ImageItem imageItem = new ImageItem();
                        imageItem.name = mTakeImageFile.getName();
                        imageItem.path = mTakeImageFile.getAbsolutePath();
                        ArrayList<ImageItem> imageItemList = new ArrayList<>();
                        imageItemList.add(imageItem);
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("image_item_list", imageItemList);
                        setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                        finish();
                    }
                } else {
                    // A cancelled camera closes the activity only in take-picture mode, where no
                    // grid lies behind it. Otherwise the user returns to the grid.
                    if (mTakePicture) {
                        finish();
                    }
                }
                break;
            case BaseSwitchUtils.REQUEST_CODE_IMAGE_CROP:
                if (resultCode == RESULT_OK) {
                    // The crop screen returns one item, which is wrapped in a list so callers
                    // always receive "image_item_list".
                    ImageItem imageItem = data.getBundleExtra("data").getParcelable("image_item");
                    ArrayList<ImageItem> imageItemList = new ArrayList<>();
                    imageItemList.add(imageItem);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("image_item_list", imageItemList);
                    setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                    finish();
                } else {
                    if (mTakePicture) {
                        finish();
                    }
                }
                break;
            case BaseSwitchUtils.REQUEST_CODE_IMAGE_PREVIEW:
                if (resultCode == RESULT_OK) {
                    // The preview's list replaces the selection. The labels show counts such as
                    // 2/9 for 2 chosen out of a maximum of 9.
                    ArrayList<ImageItem> imageList = data.getBundleExtra("data").getParcelableArrayList("image_item_list");
                    mSelectedImageList.clear();
                    mSelectedImageList.addAll(imageList);
                    mAdapter.notifyDataSetChanged();
                    mOkView.setText("完成(" + mSelectedImageList.size() + "/" + mMax + ")");
                    mPreviewView.setText("预览(" + mSelectedImageList.size() + ")");
                    mOkView.setEnabled(true);
                    mPreviewView.setEnabled(true);
                    // Runs the tv_ok branch of onClick at once, so confirming in the preview also
                    // finishes the picker or opens the crop screen.
                    mOkView.performClick();
                }
                break;
        }
    }

    private void takePicture() {
        // The photo goes in DCIM/camera on external storage when it is present, and otherwise
        // under the data directory. FileUtils.createFile then names the file with the IMG_ prefix
        // and .jpg suffix.
        mTakeImageFile = SystemUtils.existSDCard() ? new File(Environment.getExternalStorageDirectory(), "/DCIM/camera/") : Environment.getDataDirectory();
        mTakeImageFile = FileUtils.createFile(mTakeImageFile, "IMG_", ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, "com.dordatec.core.provider.ImagePickerProvider", mTakeImageFile);
        } else {
            uri = Uri.fromFile(mTakeImageFile);
        }
        BaseSwitchUtils.toSystemTakePicture(this, uri, BaseSwitchUtils.REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakeImageFile != null) {
            outState.putString("take_image_file", mTakeImageFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list held for the preview so it is not kept after the picker closes.
        DataHolder.getInstance().delete();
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
