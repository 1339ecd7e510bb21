/*
 * Filter popup that shows one of four option sections and reports the chosen gloss or price label
 * to a listener. The constructor inflates the layout, binds its views and click handler through
 * ButterKnife, then sizes the window full-width and content-high over a dimmed background. Callers
 * set a listener, choose the visible section with setShowHide and may fill the two flow layouts
 * the getters return. Any bound click reports its label and then dismisses the popup.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;

public class ColorFindResultPopupWindow extends BasePopupWindow {


    @BindView(R.id.fl_kh_classify)
    FlowLayout flKhClassify;
    @BindView(R.id.fl_zjy_classify)
    FlowLayout flZjyClassify;
    @BindView(R.id.rl_kh_classify_layout)
    RelativeLayout rlKhClassifyLayout;
    @BindView(R.id.fl_brand)
    FlowLayout flBrand;
    @BindView(R.id.rl_brand_layout)
    RelativeLayout rlBrandLayout;
    @BindView(R.id.ll_yaguangdu_layout)
    LinearLayout llYaguangduLayout;
    @BindView(R.id.ll_price_layout)
    LinearLayout llPriceLayout;


    /**
     * This field is separate from the inherited context field but gets the same value; initView
     * reads this one, so it must be assigned before initView runs.
     */
    private Context context;

    public ColorFindResultPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.lay_color_find_result_popupwindow_layout, null);
        setContentView(popupWindow);
        // Binding must come before setShowHide or the getters are used, or they would see null
        // fields.
        ButterKnife.bind(this, popupWindow);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the transparent background set by BasePopupWindow with semi-transparent black.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
        setAnimationStyle(R.style.pop_no_anim_style);
    }


    /**
     * Must be set before any option is clicked, since onViewClicked calls it without a null check.
     */
    private OnPWClickListenre listenre;

    public void setOnPWClickListenre(OnPWClickListenre listenre) {
        this.listenre = listenre;
    }

    public interface OnPWClickListenre {
        void selectYGD(String ygd);

        void selectPrice(String price);
    }

    @OnClick({R.id.tv_tag, R.id.tv_zhuguang, R.id.tv_putong, R.id.tv_yaguang, R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4, R.id.tv_price5})
    public void onViewClicked(View view) {
        // tv_tag matches no case, so tapping it only dismisses the popup. Tapping tv_price2, for
        // example, passes the second price-range label to selectPrice and then dismisses.
        switch (view.getId()) {
            case R.id.tv_zhuguang:
                listenre.selectYGD("珠光");
                break;
            case R.id.tv_putong:
                listenre.selectYGD("普通");
                break;
            case R.id.tv_yaguang:
                listenre.selectYGD("哑光");
                break;
            case R.id.tv_price1:
                listenre.selectPrice("0~50元");
                break;
            case R.id.tv_price2:
                listenre.selectPrice("51~100元");
                break;
            case R.id.tv_price3:
                listenre.selectPrice("101~200元");
                break;
            case R.id.tv_price4:
                listenre.selectPrice("201~400元");
                break;
            case R.id.tv_price5:
                listenre.selectPrice("400元以上");
                break;
        }
        dismiss();
    }

    public FlowLayout getFlKhClassify() {
        return flKhClassify;
    }

    public FlowLayout getFlBrand() {
        return flBrand;
    }

    public void setShowHide(int type) {
        // Types 0 to 3 make rlKhClassifyLayout, rlBrandLayout, llYaguangduLayout or llPriceLayout
        // visible, in that order, and hide the other three. Any other value leaves visibility as
        // it was, and flZjyClassify is never changed here.
        switch (type) {
            case 0:
                rlKhClassifyLayout.setVisibility(View.VISIBLE);
                rlBrandLayout.setVisibility(View.GONE);
                llYaguangduLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.GONE);
                break;
            case 1:
                rlKhClassifyLayout.setVisibility(View.GONE);
                rlBrandLayout.setVisibility(View.VISIBLE);
                llYaguangduLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.GONE);
                break;
            case 2:
                rlKhClassifyLayout.setVisibility(View.GONE);
                rlBrandLayout.setVisibility(View.GONE);
                llYaguangduLayout.setVisibility(View.VISIBLE);
                llPriceLayout.setVisibility(View.GONE);
                break;
            case 3:
                rlKhClassifyLayout.setVisibility(View.GONE);
                rlBrandLayout.setVisibility(View.GONE);
                llYaguangduLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
