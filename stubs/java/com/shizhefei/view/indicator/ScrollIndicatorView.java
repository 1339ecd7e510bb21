/*
 * Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): a scrolling row of
 * the tabs an IndicatorViewPager hands it, with the scroll bar sliding under the selected one.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class ScrollIndicatorView extends HorizontalScrollView {
    private final FrameLayout mHolder;
    private final LinearLayout mTabs;
    private OnTransitionTextListener mTransitionListener;
    private ScrollBar mScrollBar;
    private int mSelected;
    private float mOffset;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mHolder = new FrameLayout(context);
        mTabs = new LinearLayout(context);
        mTabs.setGravity(Gravity.CENTER_VERTICAL);
        mHolder.addView(mTabs, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(mHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        mTransitionListener = listener;
        select(mSelected, 0);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        if (mScrollBar != null) {
            mHolder.removeView(mScrollBar.getSlideView());
        }
        mScrollBar = scrollBar;
        mHolder.addView(scrollBar.getSlideView(), new FrameLayout.LayoutParams(0, 0, Gravity.BOTTOM | Gravity.LEFT));
        select(mSelected, 0);
    }

    /** IndicatorViewPager 换了适配器：重建 tab，点击 tab 调 onTabClick */
    void setTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter, final IndicatorViewPager pager) {
        mTabs.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getViewForTab(i, null, mTabs);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.onTabClick(position);
                }
            });
            mTabs.addView(tab);
        }
        select(Math.min(mSelected, Math.max(0, adapter.getCount() - 1)), 0);
    }

    /** 选中 position，滑块停在 position 与下一个 tab 之间的 offset 处 */
    void select(int position, float offset) {
        mSelected = position;
        mOffset = offset;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
            if (mTransitionListener != null) {
                // Each tab snaps between the selected and unselected text styles here. The
                // library's listener blends them as the page scrolls.
                mTransitionListener.onTransition(mTabs.getChildAt(i), i == position);
            }
        }
        placeBar();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        placeBar();
    }

    private void placeBar() {
        View tab = mTabs.getChildAt(mSelected);
        if (mScrollBar == null || tab == null || tab.getWidth() == 0) {
            return;
        }
        View next = mTabs.getChildAt(mSelected + 1);
        float left = tab.getLeft() + (next == null ? 0 : (next.getLeft() - tab.getLeft()) * mOffset);
        int tabWidth = tab.getWidth();
        View bar = mScrollBar.getSlideView();
        int width = mScrollBar.getWidth(tabWidth), height = mScrollBar.getHeight(getHeight());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bar.getLayoutParams();
        if (params.width != width || params.height != height) {
            params.width = width;
            params.height = height;
            bar.setLayoutParams(params);
        }
        bar.setTranslationX(left + (tabWidth - width) / 2f);
        if (mOffset == 0) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tabWidth) / 2, 0);
        }
    }
}
