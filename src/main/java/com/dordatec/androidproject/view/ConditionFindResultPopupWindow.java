/*
 * Filter popup with four option sections, each reported through its own callback. The constructor
 * inflates the condition layout, binds the views and the click handler, and styles the window
 * full-width, content-high and dimmed. setShowHide picks which section is visible. A click on any
 * bound option reports its label through selectYGD, selectXS, selectXG or selectPrice, then
 * dismisses the popup.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;

public class ConditionFindResultPopupWindow extends BasePopupWindow {


    @BindView(R.id.ll_yaguangdu_layout)
    LinearLayout llYaguangduLayout;
    @BindView(R.id.ll_xishan_layout)
    LinearLayout llXiguangLayout;
    @BindView(R.id.ll_price_layout)
    LinearLayout llPriceLayout;
    @BindView(R.id.ll_xiaoguo_layout)
    LinearLayout llZixiaoguoLayout;


    /**
     * This field hides the inherited context and gets the same value; initView reads it, so it
     * must be assigned before initView is called.
     */
    private Context context;

    public ConditionFindResultPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated with a null parent, so the root view's layout params from the XML
        // are not applied; the size comes from the setWidth and setHeight calls below.
        View popupWindow = LayoutInflater.from(context).inflate(R.layout.lay_condition_find_result_popupwindow_layout, null);
        setContentView(popupWindow);
        ButterKnife.bind(this, popupWindow);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        setFocusable(true);
        setAnimationStyle(R.style.pop_no_anim_style);
    }


    /**
     * Must be set before the first click, because onViewClicked uses it for every id except
     * tv_tag.
     */
    private OnPWClickListenre listenre;

    public void setOnPWClickListenre(OnPWClickListenre listenre) {
        this.listenre = listenre;
    }

    public interface OnPWClickListenre {
        void selectYGD(String ygd);

        void selectPrice(String price);

        void selectXG(String xg);

        void selectXS(String xs);
    }

    @OnClick({R.id.tv_tag, R.id.tv_zhuguang, R.id.tv_putong, R.id.tv_yaguang, R.id.tv_daixishan, R.id.tv_ssdg,
            R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4, R.id.tv_price5, R.id.tv_wuxishan, R.id.tv_cjdg, R.id.tv_zrdg})
    public void onViewClicked(View view) {
        // Fourteen ids are bound and the switch spreads them over four callbacks: three gloss ids
        // go to selectYGD, tv_daixishan and tv_wuxishan to selectXS, tv_ssdg, tv_cjdg and tv_zrdg
        // to selectXG, and five price ids to selectPrice. tv_tag matches no case and only
        // dismisses.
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
            case R.id.tv_daixishan:
                listenre.selectXS("带细闪");
                break;
            case R.id.tv_ssdg:
                listenre.selectXG("上色度高");
                break;
            case R.id.tv_cjdg:
                listenre.selectXG("持久度高");
                break;
            case R.id.tv_zrdg:
                listenre.selectXG("滋润度高");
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
            case R.id.tv_wuxishan:
                listenre.selectXS("无细闪");
                break;
        }
        // Runs after every branch, including unmatched ids, so each click closes the popup.
        dismiss();
    }


    public void setShowHide(int type) {
        // Types 0 to 3 each show one of llYaguangduLayout, llXiguangLayout, llPriceLayout and
        // llZixiaoguoLayout, in that order, and hide the rest. For example, type 2 leaves only
        // llPriceLayout visible, and any other value changes nothing.
        switch (type) {
            case 0:
                llYaguangduLayout.setVisibility(View.VISIBLE);
                llXiguangLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.GONE);
                llZixiaoguoLayout.setVisibility(View.GONE);
                break;
            case 1:
                llYaguangduLayout.setVisibility(View.GONE);
                llXiguangLayout.setVisibility(View.VISIBLE);
                llPriceLayout.setVisibility(View.GONE);
                llZixiaoguoLayout.setVisibility(View.GONE);
                break;
            case 2:
                llYaguangduLayout.setVisibility(View.GONE);
                llXiguangLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.VISIBLE);
                llZixiaoguoLayout.setVisibility(View.GONE);
                break;
            case 3:
                llYaguangduLayout.setVisibility(View.GONE);
                llXiguangLayout.setVisibility(View.GONE);
                llPriceLayout.setVisibility(View.GONE);
                llZixiaoguoLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
