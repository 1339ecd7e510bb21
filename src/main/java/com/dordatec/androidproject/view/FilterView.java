/*
 * Builds a four-tab filter bar (brand, gloss, price, effect) that drops a shared option list below
 * the tapped tab and reports the chosen values. A tab tap stores its index 0–3 in mCurrentPosition
 * and calls show(). On first use mList is empty, so show() fetches the options instead, and the
 * response callback calls show() again. show() slides the panel in, flips the arrows and builds a
 * FilterAdapter for that tab. Picking a row stores the value, relabels the tab, sends all four
 * values to the listener and calls hide(), which resets both positions to -1.
 */
package com.dordatec.androidproject.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.FilterAdapter;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    ImageView mBrandArrowView;
    ImageView mGlossArrowView;
    ImageView mPriceArrowView;
    ImageView mEffectArrowView;
    TextView mBrandView;
    TextView mGlossView;
    TextView mPriceView;
    TextView mEffectView;
    LinearLayout mOptionParentView;
    LinearLayout gloss_parent;
    LinearLayout effect_parent;
    ListView mOptionView;
    View mMaskView;
    FilterAdapter mAdapter;
    /**
     * Option lists indexed by tab position 0–3, each starting with the "all" entry once loaded.
     * show() treats an empty list as the signal to fetch.
     */
    List<List<String>> mList = new ArrayList<List<String>>();
    /**
     * Current value of each tab, starting at the same "all" entry the loaded lists are prefixed
     * with. It is passed to FilterAdapter when a tab opens.
     */
    String mBrand = "全部";
    String mGloss = "全部";
    String mPrice = "全部";
    String mEffect = "全部";
    /**
     * Tab currently open, or -1 when the panel is closed. It indexes mList and selects the switch
     * branches throughout.
     */
    int mCurrentPosition = -1;
    /**
     * Tab that was open before, or -1. show() uses it to close that tab's arrow and to tell a
     * second tap on the same tab apart from a tab switch.
     */
    int mLastPosition = -1;
    int mOptionParentViewHeight;
    boolean isShowing;
    OnItemClickListener mListener;
    /**
     * Value of the tab just opened, set by setAdapter(); show() scrolls the list to the row that
     * equals it.
     */
    private String name;
    /**
     * 0 selects the general filter request in getProductFilterOption(); any other value selects
     * the category-specific request.
     */
    long categoryId;


    public FilterView(Context context) {
        this(context, null);
    }

    public FilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_filter, this);
        mBrandArrowView = (ImageView) findViewById(R.id.brand_arrow);
        mGlossArrowView = (ImageView) findViewById(R.id.gloss_arrow);
        mPriceArrowView = (ImageView) findViewById(R.id.price_arrow);
        mEffectArrowView = (ImageView) findViewById(R.id.effect_arrow);

        mBrandView = (TextView) findViewById(R.id.brand);
        mGlossView = (TextView) findViewById(R.id.gloss);
        mPriceView = (TextView) findViewById(R.id.price);
        mEffectView = (TextView) findViewById(R.id.effect);

        mMaskView = findViewById(R.id.mask);

        mOptionParentView = (LinearLayout) findViewById(R.id.option_parent);
        mOptionView = (ListView) findViewById(R.id.list);
        mOptionView.setOnItemClickListener(this);

        gloss_parent = (LinearLayout) findViewById(R.id.gloss_parent);
        effect_parent = (LinearLayout) findViewById(R.id.effect_parent);

        findViewById(R.id.brand_parent).setOnClickListener(this);
        findViewById(R.id.gloss_parent).setOnClickListener(this);
        findViewById(R.id.price_parent).setOnClickListener(this);
        findViewById(R.id.effect_parent).setOnClickListener(this);
        mMaskView.setOnClickListener(this);
        mOptionParentView.setOnClickListener(this);


        // Slide distance in pixels for the open and close animations (260dp converted for this
        // screen).
        mOptionParentViewHeight = ScreenUtils.dp2px(context, 260);
    }

    /**
     * Hides the gloss and effect tabs for any id other than 2. It does not store the id, and a
     * later call with 2 does not show those tabs again.
     */
    public void isLipstick(long categoryId) {
        if (categoryId != 2) {
            gloss_parent.setVisibility(GONE);
            effect_parent.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives all four current values on every pick, not only the one that changed.
     */
    public interface OnItemClickListener {
        public void onItemClick(String brand, String gloss, String price, String effect);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Row positions map straight onto this list because setAdapter() built the adapter from
        // the same mList entry.
        List<String> options = mList.get(mCurrentPosition);
        switch (mCurrentPosition) {
            case 0:
                mBrand = options.get(position);
                mBrandView.setText(mBrand);
                // Tells the adapter the new value and refreshes it before the panel closes.
                mAdapter.setOptionName(mBrand);
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                mGloss = options.get(position);
                mGlossView.setText(mGloss);
                mAdapter.setOptionName(mGloss);
                mAdapter.notifyDataSetChanged();
                break;
            case 2:
                mPrice = options.get(position);
                mPriceView.setText(mPrice);
                mAdapter.setOptionName(mPrice);
                mAdapter.notifyDataSetChanged();
                break;
            case 3:
                mEffect = options.get(position);
                mEffectView.setText(mEffect);
                mAdapter.setOptionName(mEffect);
                mAdapter.notifyDataSetChanged();
                break;
        }
        // If only price row 2 was picked, the other three arguments are still their "all" defaults
        // and price is options.get(2).
        if (mListener != null) {
            mListener.onItemClick(mBrand, mGloss, mPrice, mEffect);
        }
        // Runs after the listener, so mCurrentPosition is still valid inside the switch above.
        hide();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Taps on option_parent match no case here and do nothing.
        switch (v.getId()) {
            case R.id.brand_parent:
                mCurrentPosition = 0;
                show();
                break;
            case R.id.gloss_parent:
                mCurrentPosition = 1;
                show();
                break;
            case R.id.price_parent:
                mCurrentPosition = 2;
                show();
                break;
            case R.id.effect_parent:
                mCurrentPosition = 3;
                show();
                break;
            case R.id.mask:
                hide();
                break;
        }
    }

    private void show() {
        // The early return leaves mCurrentPosition set, so the fetch callback can reopen this tab
        // once data arrives.
        if (mList.size() == 0) {

            getProductFilterOption();

            return;
        }
        // A second tap on the tab that is already open closes the panel.
        if (isShowing && mCurrentPosition == mLastPosition) {
            hide();
            return;
        }
        // Slides in only when opening from closed. Switching tabs while open keeps the panel in
        // place and swaps only the arrows and the adapter.
        if (!isShowing) {
            mMaskView.setVisibility(VISIBLE);
            mOptionParentView.setVisibility(VISIBLE);
            ObjectAnimator.ofFloat(mOptionParentView, "translationY", -mOptionParentViewHeight, 0).setDuration(200).start();
        }
        isShowing = true;
        // Flips the new tab's arrow up and the previous one down. When opening from closed,
        // mLastPosition is -1, which matches no case.
        rotateArrow(mCurrentPosition, true);
        rotateArrow(mLastPosition, false);
        mLastPosition = mCurrentPosition;

        setAdapter();


        // Scrolls to the current value: if the brand is the fifth entry of the list,
        // setSelection(4) is called.
        for (int i = 0; i < mList.get(mCurrentPosition).size(); i++) {
            if (mList.get(mCurrentPosition).get(i).equals(name)) {
                mOptionView.setSelection(i);
                break;
            }
        }

    }

    /**
     * Only the open tab's arrow is turned back; mLastPosition points at the same tab when the
     * panel is open.
     */
    private void hide() {
        isShowing = false;
        rotateArrow(mCurrentPosition, false);
        mCurrentPosition = -1;
        mLastPosition = -1;
        mMaskView.setVisibility(GONE);
        ObjectAnimator.ofFloat(mOptionParentView, "translationY", 0, -mOptionParentViewHeight).setDuration(200).start();
        mOptionParentView.setVisibility(GONE);
    }

    /**
     * Makes a fresh adapter each time a tab opens, holding that tab's current value and option
     * list. It also records the value in name for show()'s scroll.
     */
    private void setAdapter() {
        switch (mCurrentPosition) {
            case 0:
                name = mBrand;
                mAdapter = new FilterAdapter(mBrand, mList.get(mCurrentPosition));
                mOptionView.setAdapter(mAdapter);
                break;
            case 1:
                name = mGloss;
                mAdapter = new FilterAdapter(mGloss, mList.get(mCurrentPosition));
                mOptionView.setAdapter(mAdapter);
                break;
            case 2:
                name = mPrice;
                mAdapter = new FilterAdapter(mPrice, mList.get(mCurrentPosition));
                mOptionView.setAdapter(mAdapter);
                break;
            case 3:
                name = mEffect;
                mAdapter = new FilterAdapter(mEffect, mList.get(mCurrentPosition));
                mOptionView.setAdapter(mAdapter);
                break;
        }
    }

    private void rotateArrow(int position, boolean open) {
        switch (position) {
            case 0:
                rotateArrowAnimation(mBrandArrowView, open);
                break;
            case 1:
                rotateArrowAnimation(mGlossArrowView, open);
                break;
            case 2:
                rotateArrowAnimation(mPriceArrowView, open);
                break;
            case 3:
                rotateArrowAnimation(mEffectArrowView, open);
                break;
        }
    }

    private void rotateArrowAnimation(View target, boolean open) {
        // Opening turns the arrow 0→180 degrees about its centre and closing turns it back.
        // setFillAfter keeps the final angle while the tab stays open.
        float from = open ? 0f : 180f;
        float to = open ? 180f : 0f;
        Animation animation = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        target.startAnimation(animation);
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Both branches handle the response in the same way. The inner lists get the "all" entry
     * inserted at index 0. mList is cleared first, so a repeated fetch replaces the options
     * instead of appending to them.
     */
    public void getProductFilterOption() {
        if (categoryId == 0) {
            new ApiUtils(getContext()).getProductFilterOption(new DialogCallback<List<List<String>>>(getContext(), false) {
                @Override
                public void onResponse(List<List<String>> productFilterOption) {
                    mList.clear();
                    // Prepend the "all" option to every filter group
                    for (int i = 0; i < productFilterOption.size(); i++) {
                        productFilterOption.get(i).add(0, "全部");
                    }
                    mList.addAll(productFilterOption);
                    // Reopens only if a tab was tapped, its index exists in the response and the
                    // panel is closed. For example, a response with three groups will not open tab
                    // 3.
                    if (mCurrentPosition != -1 && mCurrentPosition < mList.size() && !isShowing) {
                        show();
                    }

                }
            });
        } else {
            // Category-specific request, used for any non-zero categoryId.
            new ApiUtils(getContext()).getProductFilterOptionN(categoryId, new DialogCallback<List<List<String>>>(getContext(), false) {
                @Override
                public void onResponse(List<List<String>> productFilterOption) {
                    mList.clear();
                    // Prepend the "all" option to every filter group
                    for (int i = 0; i < productFilterOption.size(); i++) {
                        productFilterOption.get(i).add(0, "全部");
                    }
                    mList.addAll(productFilterOption);
                    if (mCurrentPosition != -1 && mCurrentPosition < mList.size() && !isShowing) {
                        show();
                    }

                }
            });
        }

    }
}
