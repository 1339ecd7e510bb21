/*
 * Routes between the publish flow and the two picker screens. On first creation it opens the image
 * or video picker chosen by FLAG, and its two buttons let the user switch to the other picker. The
 * picker options are read from the same intent bundle each time. When a picker returns
 * successfully, its result bundle is tagged with type 1 or 2 and passed back as this screen's
 * result. When SELECT is 1, the edit screen for the chosen media is opened first.
 */
package com.dordatec.androidproject.activity.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.ArrayList;

/**
 * 发笔记：选图片或视频
 * <p>
 * 图片由图片选择页选（take_picture、show_take_picture、show_crop、max 原样交给它），视频由视频选择页选；
 * flag 是先打开的一边（1 图片，2 视频），返回这里可换另一边。
 * select 为 1（startActivity 打开）时选好直接去编辑图片 / 剪辑视频；
 * 否则返回 data：type 1 与 image_item_list，或 type 2 与 video、video_time。
 */
public class ImageVideoReleaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes let onActivityResult tell image results from video results and ignore any
     * others.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final int REQUEST_VIDEO = 2;

    /**
     * Intent bundle kept for the activity's lifetime; both toPicker and onActivityResult read
     * picker options and SELECT from it.
     */
    Bundle mData;

    @Override
    protected int getContentView() {
        return R.layout.activity_image_video_release;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-选择图片视频";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mData = getIntent().getBundleExtra("data");
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_image).setOnClickListener(this);
        findViewById(R.id.tv_video).setOnClickListener(this);
        // Only on a fresh start. After recreation the picker has already been opened once, and
        // opening it again would start a second picker.
        if (savedInstanceState == null) {
            toPicker(mData.getInt(SwitchUtils.FLAG));
        }
    }

    @Override
    protected void load(boolean showDialog) {
    }

    /**
     * Any window value other than 2 opens the image picker, so an unset FLAG (0) falls to images.
     * The video picker is passed 1 in the argument where the image picker is passed MAX from the
     * bundle.
     */
    private void toPicker(int window) {
        boolean takePicture = mData.getBoolean(BaseSwitchUtils.TAKE_PICTURE);
        boolean showTakePicture = mData.getBoolean(BaseSwitchUtils.SHOW_TAKE_PICTURE);
        boolean showCrop = mData.getBoolean(BaseSwitchUtils.SHOW_CROP);
        if (window == 2) {
            BaseSwitchUtils.toVideoPicker(this, takePicture, showTakePicture, showCrop, 1, REQUEST_VIDEO);
        } else {
            BaseSwitchUtils.toImagePicker(this, takePicture, showTakePicture, showCrop, mData.getInt(BaseSwitchUtils.MAX), REQUEST_IMAGE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before the click is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_image:
                toPicker(1);
                break;
            case R.id.tv_video:
                toPicker(2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an unrelated request code returns early without finishing, so the
        // user stays here and can pick again or switch.
        if (resultCode != RESULT_OK || (requestCode != REQUEST_IMAGE && requestCode != REQUEST_VIDEO)) {
            return;
        }
        Bundle result = data.getBundleExtra("data");
        boolean toEdit = mData.getInt(BaseSwitchUtils.SELECT) == 1;
        if (requestCode == REQUEST_IMAGE) {
            ArrayList<ImageItem> images = result.getParcelableArrayList(BaseSwitchUtils.IMAGE_ITEM_LIST);
            // An empty image selection is ignored in the same way, which keeps this screen open
            // and sets no result.
            if (images == null || images.isEmpty()) {
                return;
            }
            if (toEdit) {
                // The image editor takes one tag-group list and one product list per image, so
                // empty lists are built in step. For example, three images give three empty lists
                // of each kind.
                ArrayList<ArrayList<TagGroup>> tagGroups = new ArrayList<>();
                ArrayList<ArrayList<Product>> products = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    tagGroups.add(new ArrayList<TagGroup>());
                    products.add(new ArrayList<Product>());
                }
                SwitchUtils.toEditImage(this, 1, 0, images, tagGroups, products, new Topic(), 0);
            }
            // The type is added after the editor is started. The result is returned either way, so
            // with toEdit true this screen finishes behind the editor.
            result.putInt("type", 1);
        } else {
            if (toEdit) {
                SwitchUtils.toEditVideo(this, result.getString(BaseSwitchUtils.VIDEO), new Topic(), result.getInt(BaseSwitchUtils.VIDEO_TIME));
            }
            result.putInt("type", 2);
        }
        setResult(RESULT_OK, new Intent().putExtra("data", result));
        finish();
    }
}
