/*
 * Lists the shops selling one product, whose id and display details arrive in the intent's "data"
 * bundle. A radio group sets the platform filter mType and a popup sets the sort order mOrderBy;
 * each change calls load, which clears the list and requests shops for the product id, mType and
 * mOrderBy. When mType is 2 the response is used for a search keyword instead of a list, and the
 * screen offers a button that opens the Taobao app's search with it. Tapping a row whose
 * platformCategory is 3 opens its product link through KeplerUtils, and a row's favorite button
 * toggles the shop's collected flag through collectShop.
 */
package com.dordatec.androidproject.activity.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.PopupWindowAdapter;
import com.dordatec.androidproject.adapter.ShopDetailAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.NewShop;
import com.dordatec.androidproject.model.Shop;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.IndicatorView;
import com.dordatec.core.view.RequestView;
import com.dordatec.kepler.KeplerUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseWithBackActivity implements RadioGroup.OnCheckedChangeListener, ShopDetailAdapter.OnItemClickListener, AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Platform filter sent to getShopListNew: 5 for radio_all (the default), 1 for radio_tm, 2 for
     * radio_tb, 3 for radio_jd, 4 for radio_collect; only the value 2 takes the search-keyword
     * branch in onResponse.
     */
    int mType = 5;

    long mProductId;

    /**
     * Sort order sent with each request: 1 for the by-sales option (default) and 4 for the
     * by-price option, set from the popup.
     */
    int mOrderBy = 1;

    TextView mOrderByView;

    IndicatorView mIndicatorView;

    RequestView mRequestView;

    ListView mShopView;

    ShopDetailAdapter mAdapter;

    List<Shop> mList = new ArrayList<>();

    /**
     * Keyword from the type-2 response; it stays null until such a response arrives and is passed
     * to goTaobaoSearch when rl_go is tapped.
     */
    String taobaoContent;

    /**
     * These four buttons are the ones selectText emphasises; radio_tm is handled in
     * onCheckedChanged but is not among them.
     */
    RadioButton radio_all, radio_tb, radio_jd, radio_collect;

    ImageView iv_go_to_taobao;

    RelativeLayout rl_go;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The action bar's up arrow is turned off; the ib_back button set up below finishes the
        // activity instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        Bundle data = getIntent().getBundleExtra("data");
        // getLong yields 0 if "product_id" is absent, and that 0 is then sent as the product id in
        // every request.
        mProductId = data.getLong("product_id");
        String image = data.getString("image");
        String brand = data.getString("brand");
        String seriesName = data.getString("series_name");
        String colorNumber = data.getString("color_number");
        String colorName = data.getString("color_name");
        String colorDescribe = data.getString("color_describe");

        GlideUtils.displayNormalImage(image, (ImageView) findViewById(R.id.image));
        // A null seriesName is still concatenated and would show as the text "null" after the
        // brand.
        if (brand != null) {
            ((TextView) findViewById(R.id.brand)).setText("【" + brand + "】" + seriesName);
        }
        // Color number and name are both required; the description is optional and replaced by an
        // empty string when null.
        if (colorNumber != null && colorName != null)
            ((TextView) findViewById(R.id.color)).setText("  " + colorNumber + " " + colorName + " " + (colorDescribe == null ? "" : colorDescribe));


        mOrderByView = (TextView) findViewById(R.id.order_by);
        mIndicatorView = (IndicatorView) findViewById(R.id.indicator);
        // The indicator gets the width left beside the sort view, e.g. a 1080px screen, a 200px
        // sort view and 16dp at density 3 (48px) give 1080 - 200 - 48 = 832px.
        mIndicatorView.setRadioGroupWidth(ScreenUtils.getScreenWidth(this) - WidgetUtils.getWidgetWidth(mOrderByView) - ScreenUtils.dp2px(this, 16));

        RadioGroup group = (RadioGroup) findViewById(R.id.group);
        group.setOnCheckedChangeListener(this);
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setRequestViewType(RequestView.RequestViewType.noNote);
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // No need to hide the request view here, since load hides it first thing.
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                load(true);
            }
        });
        mShopView = (ListView) findViewById(R.id.list);
        mAdapter = new ShopDetailAdapter(this, mList);
        mShopView.setAdapter(mAdapter);
        mShopView.setOnItemClickListener(this);
        mOrderByView.setOnClickListener(this);

        radio_all = (RadioButton) findViewById(R.id.radio_all);
        radio_tb = (RadioButton) findViewById(R.id.radio_tb);
        radio_jd = (RadioButton) findViewById(R.id.radio_jd);
        radio_collect = (RadioButton) findViewById(R.id.radio_collect);

        iv_go_to_taobao = (ImageView) findViewById(R.id.iv_go_to_taobao);
        rl_go = (RelativeLayout) findViewById(R.id.rl_go);

        rl_go.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The package check comes before sending the scheme intent; without the app, a
                // toast tells the user and nothing is launched.
                if (SystemUtils.isPkgInstalled(ShopActivity.this, "com.taobao.taobao")) {
                    goTaobaoSearch(ShopActivity.this, taobaoContent);
                } else {
                    Toast toast = Toasty.success(ShopActivity.this, "未安装淘宝应用", Toast.LENGTH_SHORT, false);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        });
        // Starts with "all" emphasised, matching the default mType of 5.
        selectText(1);
    }

    /**
     * Emphasises one tab: type 1 to 4 makes radio_all, radio_tb, radio_jd or radio_collect bold at
     * text size 15 and sets the other three to plain at 14; any other value leaves all four
     * unchanged.
     */
    private void selectText(int type) {
        TextPaint paint_all = radio_all.getPaint();
        TextPaint paint_tb = radio_tb.getPaint();
        TextPaint paint_jd = radio_jd.getPaint();
        TextPaint paint_collect = radio_collect.getPaint();
        switch (type) {
            case 1:
                paint_all.setFakeBoldText(true);
                radio_all.setTextSize(15);
                paint_tb.setFakeBoldText(false);
                radio_tb.setTextSize(14);
                paint_jd.setFakeBoldText(false);
                radio_jd.setTextSize(14);
                paint_collect.setFakeBoldText(false);
                radio_collect.setTextSize(14);
                break;
            case 2:
                paint_all.setFakeBoldText(false);
                radio_all.setTextSize(14);
                paint_tb.setFakeBoldText(true);
                radio_tb.setTextSize(15);
                paint_jd.setFakeBoldText(false);
                radio_jd.setTextSize(14);
                paint_collect.setFakeBoldText(false);
                radio_collect.setTextSize(14);
                break;
            case 3:
                paint_all.setFakeBoldText(false);
                radio_all.setTextSize(14);
                paint_tb.setFakeBoldText(false);
                radio_tb.setTextSize(14);
                paint_jd.setFakeBoldText(true);
                radio_jd.setTextSize(15);
                paint_collect.setFakeBoldText(false);
                radio_collect.setTextSize(14);
                break;
            case 4:
                paint_all.setFakeBoldText(false);
                radio_all.setTextSize(14);
                paint_tb.setFakeBoldText(false);
                radio_tb.setTextSize(14);
                paint_jd.setFakeBoldText(false);
                radio_jd.setTextSize(14);
                paint_collect.setFakeBoldText(true);
                radio_collect.setTextSize(15);
                break;
        }
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-商城";
    }

    @Override
    protected void load(boolean isProgress) {
        // Clearing the list and hiding both views before the request ensures stale rows from a
        // previous filter or sort never show while loading or after a failure.
        mShopView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.GONE);
        mList.clear();
        mAdapter.notifyDataSetChanged();
        mApiUtils.getShopListNew(mProductId, mType, mOrderBy, new DialogCallback<NewShop>(this, isProgress) {
            @Override
            public void onResponse(NewShop response) {
                // For every type except 2 the shop list decides between showing rows and the empty
                // state.
                if (mType != 2) {
                    if (response.allShopInforList.size() > 0) {
                        bindData(response.allShopInforList);
                    } else {
                        mShopView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.noNote);
                        mRequestView.setEmptyDescriptionText("暂无数据");
                        iv_go_to_taobao.setVisibility(View.GONE);
                        rl_go.setVisibility(View.GONE);
                    }
                } else {
                    // In the type-2 branch allShopInforList is ignored; the list stays empty
                    // because load cleared it, and only the search button is shown.
                    taobaoContent = response.inputTaobaoSearch;
                    iv_go_to_taobao.setVisibility(View.VISIBLE);
                    rl_go.setVisibility(View.VISIBLE);
                    mRequestView.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFailure(boolean isProgress) {
                super.onFailure(isProgress);
                mShopView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                iv_go_to_taobao.setVisibility(View.GONE);
                rl_go.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hides the search button a previous type-2 response may have left visible, then appends the
     * rows to the list that load has just cleared.
     */
    private void bindData(List<Shop> data) {
        iv_go_to_taobao.setVisibility(View.GONE);
        rl_go.setVisibility(View.GONE);
        mShopView.setVisibility(View.VISIBLE);
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        switch (checkedId) {
            case R.id.radio_all:
                // The indicator index is the tab's slot; radio_tm and radio_tb both move it to
                // slot 1.
                mIndicatorView.startAnimation(0);
                mType = 5;
                load(true);
                selectText(1);
                break;
            // The radio_tm branch sets type 1 but calls no selectText, so the text emphasis from
            // the previous tab stays.
            case R.id.radio_tm:
                mIndicatorView.startAnimation(1);
                mType = 1;
                load(true);
                break;
            case R.id.radio_tb:
                mIndicatorView.startAnimation(1);
                mType = 2;
                load(true);
                selectText(2);
                break;
            case R.id.radio_jd:
                mIndicatorView.startAnimation(2);
                mType = 3;
                load(true);
                selectText(3);
                break;
            case R.id.radio_collect:
                mIndicatorView.startAnimation(3);
                mType = 4;
                load(true);
                selectText(4);
                break;

        }
    }


    @Override
    public void onItemClick(MaterialFavoriteButton favoriteButton, int position) {

        // The position reported by the adapter indexes mList directly, since the adapter was built
        // on that same list.
        collectShop(favoriteButton, mList.get(position));
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Shop model = mList.get(position);
        // Only category 3 leads anywhere; rows in categories 1 and 2, or any other category, do
        // nothing when tapped.
        if (model.platformCategory == 1 || model.platformCategory == 2) {
            // Taobao and Tmall items open nothing here
        } else if (model.platformCategory == 3) {
            // KeplerUtils opens productLink; when it calls back NoJDAPP, the url it supplies is
            // opened through SwitchUtils instead.
            KeplerUtils.show(ShopActivity.this, model.productLink, new KeplerUtils.JDCallback() {
                @Override
                public void NoJDAPP(String url) {
                    SwitchUtils.toJDproductDetail(ShopActivity.this, url);
                }
            });
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.order_by) {
            showPopupWindow();
        }
    }

    private void collectShop(final MaterialFavoriteButton view, final Shop model) {
        // The button stays disabled until onFinish, so a second tap cannot send another toggle
        // while this request is running.
        view.setEnabled(false);
        // type is the state to request: 1 (collect) when the shop is not yet collected (flag 0), 0
        // (remove) otherwise.
        int type = (model.collectShopFlag == 0) ? 1 : 0;
        mApiUtils.collectShop(model.businessShopId, model.platformCategory, model.shopName, model.shopLink, model.shopIcon,
                type, new DialogCallback<Object>(this) {
                    @Override
                    public void onResponse(Object response) {
                        // The local flag is flipped, and the star redrawn, only after the server
                        // accepts the change.
                        if (model.collectShopFlag == 0) {
                            model.collectShopFlag = 1;
                        } else {
                            model.collectShopFlag = 0;
                        }
                        view.setFavorite((model.collectShopFlag == 1));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        view.setEnabled(true);
                    }
                });
    }

    private void showPopupWindow() {
        final ListPopupWindow popupWindow = new ListPopupWindow(this);
        popupWindow.setAnchorView(mOrderByView);
        // The popup is 100dp wide and shifted left by its width minus the anchor's, so their right
        // edges line up; e.g. a 300px popup on a 120px anchor gets offset -180.
        int width = ScreenUtils.dp2px(this, 100);
        popupWindow.setWidth(width);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHorizontalOffset(-(width - WidgetUtils.getWidgetWidth(mOrderByView)));
        List<String> list = new ArrayList<>();
        list.add("按销量");
        list.add("按价格");
        PopupWindowAdapter adapter = new PopupWindowAdapter(new PopupWindowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        mOrderByView.setText("按销量");
                        mOrderBy = 1;
                        load(true);
                        break;
                    case 1:
                        mOrderByView.setText("按价格");
                        mOrderBy = 4;
                        load(true);
                        break;
                }
                // Dismissing also fires the dismiss listener, which restores the activity's full
                // opacity.
                popupWindow.dismiss();
            }
        }, list, mOrderByView);
        adapter.setColor(true);
        popupWindow.setAdapter(adapter);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SystemUtils.setActivityAlpha(ShopActivity.this, 1f);
            }
        });
        // Modal makes the popup take focus, so a touch outside dismisses it instead of reaching
        // the list.
        popupWindow.setModal(true);
        popupWindow.show();
        // The screen is dimmed to 0.6 opacity only after the popup is shown, and the dismiss
        // listener sets it back to 1.
        SystemUtils.setActivityAlpha(this, 0.6f);
    }

    //跳转到淘宝搜索界面
    public void goTaobaoSearch(Context context, String keyword) {

        // The keyword is URL-encoded so spaces or characters such as & and ? stay inside the q
        // parameter.
        String schemeUrl = "taobao://s.taobao.com/search?q=" + Uri.encode(keyword);
        // Any exception from startActivity, such as no app handling the scheme, is only printed,
        // so a failed launch leaves the screen as it was.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse(schemeUrl);
            intent.setData(contentUrl);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
