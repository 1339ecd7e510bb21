/*
 * A ViewPager that can also page vertically. In VERTICAL mode, touch coordinates are swapped
 * between the axes before ViewPager's horizontal logic sees them. An internal transformer cancels
 * each page's horizontal offset and moves the page by its height instead. A transformer set by the
 * caller is wrapped rather than installed, so it runs after that repositioning.
 */
package com.dordatec.core.view.OrientedView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可设方向的ViewPager：VERTICAL 时上下滑动翻页（交换触摸的 x/y，并把页面从水平位置移到垂直位置）
 */
public class OrientedViewPager extends ViewPager {
    private Orientation mOrientation = Orientation.HORIZONTAL;
    private PageTransformer mPageTransformer;

    public OrientedViewPager(Context context) {
        this(context, null);
    }

    public OrientedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The positioning transformer is installed at construction, so vertical mode works even if
        // no page transformer is ever set.
        super.setPageTransformer(false, new OrientedTransformer());
    }

    public void setOrientation(Orientation orientation) {
        mOrientation = orientation;
        // Turns over-scroll effects off in VERTICAL mode.
        setOverScrollMode(orientation == Orientation.VERTICAL ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        requestLayout();
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        // Keeps the caller's transformer to run after positioning; a null one leaves only the
        // orientation transform.
        mPageTransformer = transformer;
        super.setPageTransformer(reverseDrawingOrder, new OrientedTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mOrientation != Orientation.VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back, because the same event object keeps dispatching to the child
        // views after the intercept check.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mOrientation != Orientation.VERTICAL) {
            return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(swapXY(ev));
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            // Maps y, scaled to the width, onto x, and x, scaled to the height, onto y. In a
            // 1080×1920 view, a touch at (0, 1920) becomes (1080, 0). The swap is skipped at zero
            // size to avoid dividing by zero.
            ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return ev;
    }

    private class OrientedTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (mOrientation == Orientation.VERTICAL) {
                // ViewPager lays pages side by side, so a page at position 1 sits one width to the
                // right. Translating by -width*position brings it back to x 0, and height*position
                // places it one height below.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            } else {
                page.setTranslationX(0);
                page.setTranslationY(0);
            }
            if (mPageTransformer != null) {
                mPageTransformer.transformPage(page, position);
            }
        }
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }
}
