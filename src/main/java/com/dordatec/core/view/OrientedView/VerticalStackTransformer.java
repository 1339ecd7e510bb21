/*
 * A page transformer for OrientedViewPager in VERTICAL mode that stacks upcoming pages behind the
 * current one. Each page is 5% smaller per position ahead and sits 10 dp lower per position.
 */
package com.dordatec.core.view.OrientedView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 垂直卡片堆叠效果：当前页向上滑走，后面的页缩小并叠在当前页下方露出一点
 */
public class VerticalStackTransformer implements ViewPager.PageTransformer {
    private static final float SCALE_STEP = 0.05f;
    private final int mSpace;

    public VerticalStackTransformer(Context context) {
        mSpace = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void transformPage(View page, float position) {
        // The current page and passed pages are reset to full size and opacity, so a page reused
        // from the stacked state keeps no scaling.
        if (position <= 0) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setAlpha(1f);
            return;
        }
        // Position 2 gives a scale of 0.9.
        float scale = 1f - SCALE_STEP * position;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setPivotX(page.getWidth() / 2f);
        // Scaling about the bottom centre keeps each stacked page's bottom edge in place.
        page.setPivotY(page.getHeight());
        // 叠在当前页下方：抵消 OrientedViewPager 给的垂直位移，只留下 mSpace 的间隔
        page.setTranslationY(page.getTranslationY() - page.getHeight() * position + mSpace * position);
        // Pages more than three positions ahead are hidden.
        page.setAlpha(position > 3 ? 0f : 1f);
    }
}
