/* Stand-in for youth Banner 1.4 (com.youth.banner): page animations for Banner.setBannerAnimation. */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    /**
     * Only DepthPage exists in this stub; the library's Transformer also has Accordion, ZoomOut
     * and more.
     */
    public static Class<? extends ViewPager.PageTransformer> DepthPage = DepthPageTransformer.class;

    /** 向左滑出的页保持不动，下一页由小变大、由淡变实地移入 */
    public static class DepthPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position <= 0 || position >= 1) {
                page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else {
                float scale = 0.75f + 0.25f * (1 - position);
                page.setAlpha(1 - position);
                page.setTranslationX(page.getWidth() * -position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }
}
