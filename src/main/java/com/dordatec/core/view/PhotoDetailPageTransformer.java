/*
 * Page transformer that shrinks a page toward 85% as it leaves and fades it toward 50%, hiding
 * pages beyond one position away.
 */
package com.dordatec.core.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片详情翻页效果：离开的页面缩小并变淡
 */
public class PhotoDetailPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps a scale of 0.85 to 1 linearly onto an alpha of 0.5 to 1. Position 0.1 gives scale
        // 0.9 and alpha of about 0.67, and any |position| of 0.15 or more gives 0.85 and 0.5.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
