/*
 * Shows lipstick product cards in a vertical, stacked pager built from a comma-separated id list
 * that arrives in the intent's "data" bundle. Over the pager it can open one of two overlays: an
 * official evaluation panel with a radar chart and tag flows, or a paged two-column list of
 * related notes. The field mProductDetailParentData holds the current product; load fills it for
 * the starting card, and every page selection replaces it, and share, evaluation, price
 * comparison, colour test, related notes and like all read it. The title text records which
 * overlay is open: isShowTitle sets it and back reads it. Related notes are paged through mPage,
 * and load uses the pager view found in init, so init must have run first.
 */
package com.dordatec.androidproject.activity.product;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.ContentFragmentAdapter;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.fragment.ProductCardFragment;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.model.ProductDetail;
import com.dordatec.androidproject.model.ProductDetailParent;
import com.dordatec.androidproject.model.Share;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.androidproject.view.NoProDataDialogView;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.AnimationUtil;
import com.dordatec.core.view.OrientedView.OrientedViewPager;
import com.dordatec.core.view.OrientedView.VerticalStackTransformer;
import com.dordatec.core.view.RequestView;
import com.dordatec.core.view.XRadarView;
import com.dordatec.core.view.flow.FlowLayout;
import com.dordatec.core.view.flow.TagAdapter;
import com.dordatec.core.view.flow.TagFlowLayout;
import com.dordatec.um.share.UShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click handler for the header and action views, as the pull-to-refresh and load-more
 * listener for the notes list, and as the like callback for every card fragment it creates.
 */
public class LipstickDetailsActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener, ProductCardFragment.OnItemClickListener {
    ImageButton ib_back;
    ImageButton ib_share;
    TextView tv_title_name;
    View title_line;

    XRadarView systemRadar;
    TagFlowLayout flow_texture;
    TagFlowLayout flow_style;
    TextView iv_title_name;
    TextView iv_name;

    ScrollView sv_official_evaluation;

    LinearLayout ll_oe_rn;

    RequestView mRequestView;
    SmartRefreshLayout mRefreshView;
    RecyclerView mNewsView;

    /**
     * First page number for related notes. Page 1 is treated as a refresh in the response
     * handlers, and any later page is treated as an append.
     */
    private static final int DEFAULT_PATE = 1;

    private ContentFragmentAdapter mContentFragmentAdapter;
    private OrientedViewPager mOrientedViewPager;
    /**
     * One ProductCardFragment per id, in split order, so an index into this list is also the pager
     * position. onPageSelected and like depend on this.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * The product the visible card represents. It stays null until the first detail response or
     * page selection, and every action that needs it does nothing while it is null.
     */
    ProductDetailParent mProductDetailParentData;
    /**
     * Ids joined by commas, for example "12,34,56", which gives three cards at positions 0, 1 and
     * 2.
     */
    String mProductIdList;
    ViewPager viewPager;
    /**
     * Position of the card to show first; it also selects which id's detail load fetches.
     */
    int dataPosition = 0;
    //  当前页码
    private int mPage = DEFAULT_PATE;
    private int mType;
    long categoryId;
    NewsAdapter mAdapter;
    List<News> mNewsList = new ArrayList<>();
    int onPageSelected = 0;
    /**
     * Product id of the notes list that was opened last. It is static, so the value is shared
     * across instances and outlives this activity.
     */
    static public long makeupNotesProductId;
    //原口红Id
    private long oldOId;

    @Override
    protected int getContentView() {
        return R.layout.activity_lipstick_details;
    }

    @Override
    protected String getViewName() {
        return "口红详情";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Precondition: the intent must carry a "data" bundle, or this line throws. A missing
        // "position" reads as 0. A missing "product_id" leaves mProductIdList null, and the split
        // in load then fails.
        Bundle bundleExtra = getIntent().getBundleExtra("data");
        mProductIdList = bundleExtra.getString("product_id");
        dataPosition = bundleExtra.getInt("position");
        AppLogUtils.e("口红详情:" + mProductIdList);

        SystemUtils.setStatusBarTextColor(getWindow(), true);
        ib_back = findViewById(R.id.ib_back);
        ib_share = findViewById(R.id.ib_share);
        tv_title_name = findViewById(R.id.tv_title_name);
        title_line = findViewById(R.id.title_line);
        systemRadar = findViewById(R.id.system_radar);
        // 去掉读数显示
        systemRadar.setEnabledShowPoint(false);
        // Title order fixes the order of the three radar values set in bindOEData: moisture,
        // colour payoff, lasting.
        systemRadar.setTitles(new String[]{"滋润", "上色", "持久"});
        flow_texture = findViewById(R.id.flow_texture);
        flow_style = findViewById(R.id.flow_style);
        iv_title_name = findViewById(R.id.iv_title_name);
        iv_name = findViewById(R.id.iv_name);

        sv_official_evaluation = findViewById(R.id.sv_official_evaluation);

        ll_oe_rn = findViewById(R.id.ll_oe_rn);

        mRequestView = findViewById(R.id.request);
        // The retry button appears only after a first-page failure, so mPage is still 1 here, and
        // the reload refetches the first page.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                loadRelatedNotes();
            }
        });

        mRefreshView = findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnLoadMoreListener(this);
        mNewsView = findViewById(R.id.recycler);
        // Item changes do not resize the RecyclerView itself, so it can skip re-measuring on data
        // changes.
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(this, false));
        // Two-column staggered grid. The adapter below is given half the screen width, so each
        // item can size itself to one column.
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new NewsAdapter((ScreenUtils.getScreenWidth(this) / 2), mNewsList, true, 2, (long) 0, 3, mPage, (long) 0, "");

        mNewsView.setAdapter(mAdapter);

        // Every view registered here is dispatched by id in onClick.
        ib_back.setOnClickListener(this);
        ib_share.setOnClickListener(this);
        tv_title_name.setOnClickListener(this);
        findViewById(R.id.ll_evaluation).setOnClickListener(this);
        findViewById(R.id.ll_test_color).setOnClickListener(this);
        findViewById(R.id.ll_parity).setOnClickListener(this);
        findViewById(R.id.rl_official_evaluation).setOnClickListener(this);
        findViewById(R.id.rl_related_notes).setOnClickListener(this);


        mOrientedViewPager = findViewById(R.id.view_pager);

        // Only page selection matters. It keeps mProductDetailParentData on the card now in front,
        // so share, like and the overlays act on what the user sees.
        mOrientedViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The cast holds because mFragments contains only ProductCardFragment instances,
                // added in load in pager order.
                ProductCardFragment productCardFragment = (ProductCardFragment) mFragments.get(position);
                onPageSelected = position;
                mProductDetailParentData = productCardFragment.getmProductDetailParent();
                AppLogUtils.e("mOrientedViewPager:" + position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Opening an overlay (isShow true) shows the title bar and hides the card pager, the share
     * button and ll_oe_rn; false reverses this. The title text is also the overlay state that back
     * and bindDataRelatedNotes compare against, so the exact strings matter.
     */
    private void isShowTitle(boolean isShow, String titleName) {
        tv_title_name.setText(titleName);
        if (isShow) {
            tv_title_name.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            ll_oe_rn.setVisibility(View.GONE);
            ib_share.setVisibility(View.GONE);
            mOrientedViewPager.setVisibility(View.GONE);
        } else {
            tv_title_name.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
            ll_oe_rn.setVisibility(View.VISIBLE);
            ib_share.setVisibility(View.VISIBLE);
            mOrientedViewPager.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void load(boolean showLoad) {
        // Each comma-separated id becomes one card. With "12,34" and dataPosition 1, cards 0 and 1
        // are built and string becomes "34".
        List<String> strings = Arrays.asList(mProductIdList.split(","));

        // Id of the starting card. It stays null when dataPosition is outside the list, and then
        // no detail request is sent.
        String string = null;
        for (int i = 0; i < strings.size(); i++) {
            ProductCardFragment instance = ProductCardFragment.newInstance(strings.get(i), i);
            instance.setOnItemClickListener(this);
            // Only the first call fills mFragments and builds the adapter. Once the adapter
            // exists, later calls leave the list and the pager as they are.
            if (mContentFragmentAdapter == null) {
                mFragments.add(instance);
            }
            if (i == dataPosition) {
                string = strings.get(i);
            }
        }

        if (mContentFragmentAdapter == null) {
            mContentFragmentAdapter = new ContentFragmentAdapter(getSupportFragmentManager(), mFragments);

            mOrientedViewPager.setOrientation(OrientedViewPager.Orientation.VERTICAL);
            // Keeps up to three pages on each side alive, so the stack transformer can draw the
            // cards that lie behind the current one.
            mOrientedViewPager.setOffscreenPageLimit(3);
            mOrientedViewPager.setPageTransformer(true, new VerticalStackTransformer(getApplicationContext()));
            mOrientedViewPager.setAdapter(mContentFragmentAdapter);
            // The pager opens on the requested card. The request below fills
            // mProductDetailParentData for it without waiting for a page selection.
            mOrientedViewPager.setCurrentItem(dataPosition);

            if (!TextUtils.isEmpty(string)) {
                // Only the first element of the response is used. A null or empty list leaves
                // mProductDetailParentData unchanged.
                mApiUtils.getProductDetailList(string, 1, 1, new DialogCallback<List<ProductDetailParent>>(this, true) {
                    @Override
                    public void onResponse(List<ProductDetailParent> data) {
                        if (data != null && data.size() > 0) {
                            mProductDetailParentData = data.get(0);
                        }
                    }

                    @Override
                    public void onFailure(boolean toLogin) {
                        super.onFailure(toLogin);
                    }
                });
            }
        }


    }

    /**
     * 官方评测页数据绑定
     */
    private void bindOEData(ProductDetail data) {
        //  更改标题名
        isShowTitle(true, "官方评测");

        // Formats the heading as 【brand】series; for example, brand "A" and series "B" give "【A】B".
        iv_title_name.setText("【" + data.brand + "】" + data.seriesName);
        iv_name.setText("  " + data.colorNumber + " " + data.colorName);
        // On API levels below 19 the radar and the tag flows are left unfilled, and the panel
        // opens with only the names.
        if (Build.VERSION.SDK_INT >= 19) {
            // The first radar entry must hold at least three numeric strings, in the same order as
            // the titles set in init.
            String[] strings = data.radarList.get(0);
            // 设置数值（0-5的任意double）
            try {
                // Scales each 0–5 score into the 0–1 fraction the radar draws; for example, "4"
                // becomes 0.8. A bad number or a short array throws here, which skips the values
                // and the colour but not the tag flows below.
                systemRadar.setPercents(new double[]{Double.parseDouble(strings[0]) / 5, Double.parseDouble(strings[1]) / 5, Double.parseDouble(strings[2]) / 5,});
                systemRadar.setValues(strings);
                // 设置颜色

                systemRadar.setColors(new int[]{getResources().getColor(R.color.accent_transparency_eighty),});
            } catch (Exception e) {

            }

            // labelList entry 0 feeds the texture tags and entry 1 the style tags. Each tag is a
            // TextView inflated without attaching, because the flow layout adds it itself.
            flow_texture.setAdapter(new TagAdapter<String>(data.labelList.get(0)) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_product, flow_texture, false);
                    textView.setText(s);
                    return textView;
                }
            });
            flow_style.setAdapter(new TagAdapter<String>(data.labelList.get(1)) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_product, flow_style, false);
                    textView.setText(s);
                    return textView;
                }
            });
        }
        // Slides the panel in. back hides it again with the matching move-to-bottom animation.
        sv_official_evaluation.setVisibility(View.VISIBLE);
        sv_official_evaluation.setAnimation(AnimationUtil.moveToViewLocation());
    }

    /**
     * Does nothing until a current product exists. It records that product's id and requests page
     * mPage. The handlers read mPage when the response arrives, so page 1 replaces the list and
     * later pages append to it.
     */
    private void loadRelatedNotes() {
        if (mProductDetailParentData != null) {
            oldOId = mProductDetailParentData.product.productId;

            AppLogUtils.e("categoryId:" + mProductDetailParentData.categoryId + "  productId:" + mProductDetailParentData.product.productId);
            // categoryId is narrowed to int for this request.
            mApiUtils.relevantNote(2, mPage, 1, (int) mProductDetailParentData.categoryId, mProductDetailParentData.product.productId, new DialogCallback<PagingParent<News>>(this, true) {
                @Override
                public void onResponse(PagingParent<News> data) {
                    // A first-page result ends the refresh spinner and either replaces the list or
                    // shows the empty state.
                    if (mPage == 1) {
                        mRefreshView.finishRefresh();
                        if (data.list.size() > 0) {
                            bindDataRelatedNotes(true, data.list);
                        } else {
                            showNoDataRelatedNotes();
                        }
                    } else {
                        mRefreshView.finishLoadMore();
                        if (data.list.size() > 0) {
                            bindDataRelatedNotes(false, data.list);
                        } else {
                            // An empty later page undoes the increment made in onLoadMore. For
                            // example, if page 3 comes back empty, mPage returns to 2, and the
                            // next load-more asks for 3 again.
                            mPage--;
                        }
                    }
                }

                @Override
                public void onFailure(boolean toLogin) {
                    super.onFailure(toLogin);
                    // If the first page fails, the list is replaced by the failure view; its retry
                    // button reloads page 1.
                    if (mPage == 1) {
                        mRefreshView.finishRefresh();
                        mRefreshView.setVisibility(View.GONE);
                        mRequestView.setVisibility(View.VISIBLE);
                        mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
                    } else {
                        mRefreshView.finishLoadMore();
                        // A failed later page keeps the loaded items and rolls the page back, so
                        // the same page is retried next time.
                        mPage--;
                    }
                }
            });
        }
    }

    /**
     * With isRefresh true, the old items are cleared before the new ones are added; with false,
     * the items are appended.
     */
    private void bindDataRelatedNotes(boolean isRefresh, List<News> data) {
        AppLogUtils.e("data:" + data.size());
        if (isRefresh) {
            mRefreshView.setVisibility(View.VISIBLE);
            mNewsList.clear();
            mAdapter.notifyDataSetChanged();
        }
        // Keeps the adapter's page and category in step with the data just received.
        mAdapter.setPage(mPage);
        mAdapter.setCategoryId((int) mProductDetailParentData.categoryId);

        mNewsList.addAll(data);
        mAdapter.notifyDataSetChanged();

        // 显示部件
        if (!tv_title_name.getText().toString().equals("相关笔记")) {
            isShowTitle(true, "相关笔记");
            mRefreshView.setVisibility(View.VISIBLE);
            mNewsView.setAnimation(AnimationUtil.moveToViewLocation());
        }
    }


    /**
     * 没数据的提示
     */
    protected void showNoDataRelatedNotes() {
        // The empty-state refresh button restarts from page 1 rather than the current page.
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mRequestView.setVisibility(View.GONE);
                mPage = DEFAULT_PATE;
                loadRelatedNotes();
            }
        });
        mRefreshView.setVisibility(View.GONE);
        mRequestView.setVisibility(View.VISIBLE);
        mRequestView.setRequestViewType(RequestView.RequestViewType.empty);

        if (mType == 1) {
            mRequestView.setRequestViewType(RequestView.RequestViewType.noAttention);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request; the response and failure handlers undo it
        // when nothing new arrives.
        mPage++;
        loadRelatedNotes();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always reloads from the first page, so the handler replaces the list.
        mPage = DEFAULT_PATE;
        loadRelatedNotes();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same logic as the on-screen back button, so it closes an
        // open overlay before leaving the activity.
        back();
    }

    private void back() {
        // An empty title means no overlay is open, so the activity finishes. Otherwise the open
        // overlay slides out, and the reset below clears the title, so the next back finishes.
        if (tv_title_name.getText().toString().equals("")) {
            finish();
        } else if (tv_title_name.getText().toString().equals("官方评测")) {
            sv_official_evaluation.setVisibility(View.GONE);
            sv_official_evaluation.setAnimation(AnimationUtil.moveToViewBottom());
        } else if (tv_title_name.getText().toString().equals("相关笔记")) {
            AppLogUtils.e("隐藏相关笔记");
            mRefreshView.setVisibility(View.GONE);
            mRefreshView.setAnimation(AnimationUtil.moveToViewBottom());
        }

        isShowTitle(false, "");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the instrumentation agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                // 退出
                back();
                break;
            case R.id.ib_share:
                // 分享
                if (mProductDetailParentData != null) {
                    // Share data comes from the current product and is used only when a product is
                    // loaded.
                    Share share = mProductDetailParentData.product.share;
                    UShareUtils.shareDialog(this, share.shareTitle, share.shareDescribe, share.shareImage, share.shareUrl);
                }
                break;
            case R.id.ll_evaluation:
                // 测评
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {

                        // Default compression options are used.
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();


                        Tiny.getInstance().source(ScreenUtils.captureScreen(LipstickDetailsActivity.this)).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(boolean isSuccess, String outfile) {
                                // The output path is forwarded whatever isSuccess reports.
                                SwitchUtils.toReleaseSelector(LipstickDetailsActivity.this, "", outfile);
                            }
                        });

                    }
                });
                break;
            case R.id.ll_parity:
                // 比价
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // Price comparison forwards the current product's identity and colour
                        // fields.
                        if (mProductDetailParentData != null) {
                            ProductDetail data = mProductDetailParentData.product;
                            SwitchUtils.toShop(LipstickDetailsActivity.this,
                                    data.productId, data.productImage, data.brand,
                                    data.seriesName, data.colorNumber, data.colorDescribe, data.colorName);
                        }
                    }
                });
                break;
            case R.id.ll_test_color:
                // The colour test first needs every permission in the splash list; checkPermission
                // decides between opening it, asking for permissions, or sending the user to
                // settings.
                checkPermission();
                break;
            case R.id.rl_official_evaluation:
                // 官方评测
                if (mProductDetailParentData != null) {
                    // The evaluation opens only when the product carries a first radar entry;
                    // otherwise a no-data dialog appears.
                    if (mProductDetailParentData.product.radarList != null && mProductDetailParentData.product.radarList.get(0) != null) {
                        bindOEData(mProductDetailParentData.product);
                    } else {
                        new NoProDataDialogView(this).show();
                    }
                }

                break;
            case R.id.rl_related_notes:
                // 相关笔记
                if (mProductDetailParentData != null) {
                    // Published before the load, so it names the product whose notes are about to
                    // appear.
                    makeupNotesProductId = mProductDetailParentData.product.productId;
                    if (!mProductDetailParentData.product.productId.equals(oldOId)) {
                        AppLogUtils.e("不相同");
                        mPage = DEFAULT_PATE;
                    }
                    // Opening the notes overlay always restarts at page 1, so the list is replaced
                    // rather than appended.
                    mPage = DEFAULT_PATE;
                    loadRelatedNotes();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Copies the current ProductDetail into a core Product and passes it as a one-element list to
     * the colour-test screen, after the login check.
     */
    private void toTestColor() {
        SwitchUtils.toLoginWithIntercept(LipstickDetailsActivity.this, new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                if (mProductDetailParentData != null) {
                    ProductDetail data = mProductDetailParentData.product;
                    AppLogUtils.e("productDetail:" + data.bigCategoryName);
                    Product dataList = new Product();
                    dataList.productId = data.productId;
                    dataList.productImage = data.productImage;
                    dataList.brand = data.brand;
                    dataList.seriesName = data.seriesName;
                    dataList.colorNumber = data.colorNumber;
                    dataList.colorDescribe = data.colorDescribe;
                    dataList.colorName = data.colorName;
                    dataList.colorTest = data.colorTest;
                    dataList.glossFlag = data.glossFlag;
                    dataList.bigCategoryName = data.bigCategoryName;
                    dataList.categoryId = data.categoryId;
                    dataList.aiType = data.aiType;
                    dataList.colorImg = data.colorImg;
                    ArrayList<Product> list = new ArrayList<>();
                    list.add(dataList);
                    SwitchUtils.toTestColor(LipstickDetailsActivity.this, list, false);
                }
            }
        });
    }

    private void checkPermission() {

        // The three outcomes map to opening the colour test, asking for permissions, or explaining
        // that they must be enabled in settings.
        switch (PermissionUtils.checkPermissionList(this, SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                //  未授权状态
                ActivityCompat.requestPermissions(this, SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                //  永久拒绝授权状态
                toSetting();
                break;
            default:
                break;

        }
    }

    private void toSetting() {
        // Neither back nor an outside touch dismisses the dialog, so the user must choose a
        // button. The positive button opens this package's system settings, and the negative one
        // only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        BaseSwitchUtils.toSystemAppSetting(LipstickDetailsActivity.this, getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass.
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            // If the check over grantResults passes, the colour test opens; otherwise the settings
            // dialog appears.
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                //  允许授权状态
                toTestColor();
            } else {
                //  拒绝授权状态
                toSetting();
            }
        }
    }

    @Override
    public void like(int position) {
        SwitchUtils.toLoginWithIntercept(LipstickDetailsActivity.this, new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {
                if (mProductDetailParentData == null || mProductDetailParentData.product == null) {
                    return;
                }
                int status = 0;
                if (mProductDetailParentData.product.collectFlag == 0) {
                    status = 1;
                }

                // Only one product id is sent per request.
                mApiUtils.collectProduct(new Long[]{mProductDetailParentData.product.productId}, status, new DialogCallback<Object>(LipstickDetailsActivity.this, false) {
                    @Override
                    public void onResponse(Object data) {
                        if (mProductDetailParentData.product.collectFlag == 0) {
                            mProductDetailParentData.product.collectFlag = 1;
                        } else {
                            mProductDetailParentData.product.collectFlag = 0;
                        }
                        ((ProductCardFragment) mFragments.get(position)).setLikeImage(mProductDetailParentData.product.collectFlag);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        });
    }
}
