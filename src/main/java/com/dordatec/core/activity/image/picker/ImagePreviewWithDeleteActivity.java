/*
 * Feeds the preview screen with every passed image instead of a selection. Before the parent's
 * onCreate runs, it rewrites the request bundle and stores the list in DataHolder.
 */
package com.dordatec.core.activity.image.picker;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.DataHolder;

import java.util.ArrayList;

/**
 * 已选图片的预览（可删除）：BaseSwitchUtils.toImagePreviewWithDelete，data 中的 position、image_item_list
 * <p>
 * 即 ImagePreviewActivity：翻看的是传来的全部图片，取消勾选即删除，"完成"返回剩下的图片（image_item_list）。
 */
public class ImagePreviewWithDeleteActivity extends ImagePreviewActivity {
    // DataHolder 只持弱引用，翻看的列表由这里持有
    ArrayList<ImageItem> mAllImageList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getBundleExtra("data");
        // The copy is held in a field so the weakly held list in DataHolder stays alive for the
        // whole screen.
        mAllImageList = new ArrayList<>(bundle.<ImageItem>getParcelableArrayList("image_item_list"));
        // Setting the limit to the list size lets every passed image stay checked. The bundle is
        // the one held in the Intent, so the parent sees this value.
        bundle.putInt("max", mAllImageList.size());
        DataHolder.getInstance().save(mAllImageList);
        // Called last because the parent reads both the bundle and DataHolder during its own
        // onCreate.
        super.onCreate(savedInstanceState);
    }
}
