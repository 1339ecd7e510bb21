/*
 * Lets the user pick makeup products by drilling down a hierarchy: six category tabs, then small
 * categories (recyclerOne), brands (recycler_two), series (recycler_three), and finally a product
 * grid. Picked products live in mSelectList. It is seeded from the launching intent's bundle and
 * returned as the result when tv_ok is tapped. load fetches the big categories first and creates
 * an empty cache list per aiType, and the later steps read that cache. Each response updates the
 * type, category and brand keys that the next request and the restore maps depend on.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.AddSelectProductAdapter;
import com.dordatec.androidproject.adapter.RecyclerOnewAdapter;
import com.dordatec.androidproject.adapter.RecyclerThreeSeriesAdapter;
import com.dordatec.androidproject.adapter.RecyclerTwoThreeAdapter;
import com.dordatec.androidproject.adapter.ThreeProductAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Brand;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.model.MakeupData;
import com.dordatec.androidproject.model.SelectProductInfo;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the back button, the confirm button and the six tab texts all
 * dispatch through onClick; init registers them.
 */
public class AddNotesProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each tab is a container, a text and an arrow icon. updateText, load and
     * getProductListForProduct always restyle them as a trio through selectLL, selectText and
     * selectIv.
     */
    LinearLayout ll_lipstick;
    LinearLayout ll_eye_shadow;
    LinearLayout ll_blush;
    LinearLayout ll_eyebrow_pencil;
    LinearLayout ll_base_makeup;
    LinearLayout ll_mascara;
    TextView tv_lipstick;
    ImageView iv_lipstick;
    ImageView iv_eye_shadow;
    ImageView iv_blush;
    ImageView iv_eyebrow_pencil;
    ImageView iv_base_makeup;
    ImageView iv_mascara;
    /**
     * Shown while mSelectList is empty; swapped with recyclerSeleteProduct whenever the selection
     * count crosses zero.
     */
    TextView tv_no_product_prompt;
    TextView tv_eye_shadow;
    TextView tv_blush;
    TextView tv_eyebrow_pencil;
    TextView tv_base_makeup;
    TextView tv_mascara;
    /**
     * recyclerOne shows small categories, recycler_two brands and recycler_three series; the three
     * sit in ll_three_list, which is shown alternately with the product grid mProductView.
     */
    RecyclerView recyclerOne;
    RecyclerView recycler_two;
    RecyclerView recycler_three;
    GridView mProductView;
    LinearLayout ll_three_list;

    RecyclerView recyclerSeleteProduct;
    TextView tv_select_product_count;
    /**
     * Made visible when a series' product request returns a null or empty list.
     */
    TextView tv_no_data;

    RecyclerOnewAdapter mRecyclerOnewAdapter;

    RecyclerTwoThreeAdapter mRecyclerTwoThreeAdapter;

    RecyclerThreeSeriesAdapter mRecyclerThreeSeriesAdapter;

    /**
     * Kept as a field so the scroll listener can read the top visible brand row and the brand
     * response can scroll back to a saved position.
     */
    LinearLayoutManager TwoThreeLinearLayoutManager;

    AddSelectProductAdapter mAddSelectProductAdapter;

    ThreeProductAdapter mAdapter;

    /**
     * Big categories from load; getProductCategoryList matches a tab's category name against their
     * categoryName to find bigCategoryId and type.
     */
    List<Makeup> bigMakeupDataList = new ArrayList<>();
    /**
     * Backing list of mRecyclerOnewAdapter, so it is only ever refilled in place with clear/addAll
     * and never reassigned.
     */
    List<Makeup> oneMakeupDataList = new ArrayList<>();
    /**
     * Small-category cache keyed by aiType. load puts an empty list per big category, and the
     * first network reply for that type fills it. The cached list holds the same Makeup objects as
     * oneMakeupDataList, so selected flags set by clicks survive a later revisit.
     */
    private Map<Integer, List<Makeup>> mapMakeupt = new HashMap<>();

    List<Brand> listBrand = new ArrayList<>();


    /**
     * Recorded from the first visible brand row each time the brand list's scroll state changes.
     */
    private int lastPosition = 0;
    private int lastOffset = 0;

    List<Series> seriesList = new ArrayList<>();
    /**
     * Products of the currently opened series, the backing list of the grid adapter mAdapter.
     */
    List<Product> mList = new ArrayList<>();
    /**
     * The chosen products, shared by reference with both product adapters and handed back as the
     * activity result.
     */
    ArrayList<Product> mSelectList = new ArrayList<>();

    /**
     * Small categoryId to the index of the brand last tapped in it, so revisiting that category
     * reselects the same brand.
     */
    Map<Long, Integer> dataIndex = new HashMap<>();

    /**
     * Small categoryId to the adapter position of the top visible brand row, used to restore the
     * brand list's scroll.
     */
    Map<Long, Integer> dataIndexPosition = new HashMap<>();


    /**
     * Keyed by the composite dataBrand string, holding the index of the series last tapped under
     * that brand and category.
     */
    Map<String, Integer> dataIndexSeries = new HashMap<>();

    /**
     * Small category whose brands are currently listed; set only when a brand response arrives, so
     * maps keyed by it follow what is on screen.
     */
    long dataCategoryId;

    String dataCategoryName;

    String dataBrand;


    /**
     * Sent as the parameter of the small-category request; resolved from the tab name or from the
     * seeded product's aiType.
     */
    long bigCategoryId;

    /**
     * The currently open tab's views. updateText restyles the old trio before pointing these at
     * the new tab, and getProductListForProduct writes the chosen series name into selectText.
     */
    TextView selectText;
    LinearLayout selectLL;
    ImageView selectIv;


    /**
     * Keeps exactly one small category selected, then loads its brands. Because the flags live on
     * objects also held by the mapMakeupt cache, the choice is remembered per tab.
     */
    RecyclerOnewAdapter.OnItemClickListener onItemClickListener = new RecyclerOnewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            for (Makeup data : oneMakeupDataList) {
                data.selected = false;
            }
            oneMakeupDataList.get(position).selected = true;
            mRecyclerOnewAdapter.notifyDataSetChanged();

            getBrandSeriesListBySmallCategory(oneMakeupDataList.get(position).categoryId, oneMakeupDataList.get(position).categoryName);
        }
    };

    /**
     * Keeps one brand selected, records its index for the current category, and rebuilds
     * seriesList from that brand's own Series objects.
     */
    RecyclerTwoThreeAdapter.OnItemClickListener onTwoThreeItemClickListener = new RecyclerTwoThreeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            for (Brand data : listBrand) {
                data.selected = false;
            }
            listBrand.get(position).selected = true;
            dataIndex.put(dataCategoryId, position);
            mRecyclerTwoThreeAdapter.notifyDataSetChanged();
            // When the brand has no series list, seriesList stays empty and dataBrand keeps its
            // previous value.
            seriesList.clear();
            if (listBrand.get(position).seriesList != null) {
                // Composite key, e.g. brand "Foo" in category "Bar" gives "AFooBBar", so the same
                // brand remembers a separate series per small category.
                dataBrand = "A" + listBrand.get(position).brand + "B" + dataCategoryName;
                seriesList.addAll(listBrand.get(position).seriesList);
            }
            mRecyclerThreeSeriesAdapter.notifyDataSetChanged();
        }
    };

    /**
     * aiType of the open big category; selects the mapMakeupt entry and is compared against a
     * captured copy to drop late category responses.
     */
    int type;

    /**
     * Keeps one series selected, remembers its index under dataBrand, then requests that series'
     * products.
     */
    RecyclerThreeSeriesAdapter.OnItemClickListener onThreeSeriesItemClickListener = new RecyclerThreeSeriesAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {

            for (Series data : seriesList) {
                data.selected = false;
            }
            seriesList.get(position).selected = true;
            AppLogUtils.e("三级列表 dataBrandId:" + dataBrand);
            dataIndexSeries.put(dataBrand, position);
            mRecyclerThreeSeriesAdapter.notifyDataSetChanged();

            getProductListForProduct(seriesList.get(position));
        }
    };

    /**
     * Does not touch mSelectList itself. It only reveals the selected-products strip and refreshes
     * it and the count from mSelectList's current size.
     */
    ThreeProductAdapter.OnItemClickListener threeProductOnItemClick = new ThreeProductAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            tv_no_product_prompt.setVisibility(View.GONE);
            recyclerSeleteProduct.setVisibility(View.VISIBLE);

            mAddSelectProductAdapter.notifyDataSetChanged();
            tv_select_product_count.setText("已选产品（" + mSelectList.size() + "）");
        }
    };

    /**
     * Deletes a chip from the selected-products strip. The matching product in the current grid,
     * if any, is unmarked first. mSelectList.get(position) must still name the deleted item at
     * that point, so the lookup has to run before the remove call.
     */
    AddSelectProductAdapter.OnItemClickListener tAddSelectOnItemClick = new AddSelectProductAdapter.OnItemClickListener() {
        @Override
        public void onItemClickDelete(int position) {
            for (Product data : mList) {
                if (data.productId.equals(mSelectList.get(position).productId)) {
                    data.selected = false;
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            mSelectList.remove(position);

            mAddSelectProductAdapter.notifyDataSetChanged();

            // Back to the empty prompt once the last chip is removed.
            if (mSelectList.size() <= 0) {
                tv_no_product_prompt.setVisibility(View.VISIBLE);
                recyclerSeleteProduct.setVisibility(View.GONE);
            }
            tv_select_product_count.setText("已选产品（" + mSelectList.size() + "）");
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.add_notes_product_activity;
    }


    /**
     * Only binds views, listeners and adapters and seeds the selection; all remote data is
     * requested from load.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_lipstick).setOnClickListener(this);
        findViewById(R.id.tv_eye_shadow).setOnClickListener(this);
        findViewById(R.id.tv_blush).setOnClickListener(this);
        findViewById(R.id.tv_eyebrow_pencil).setOnClickListener(this);
        findViewById(R.id.tv_base_makeup).setOnClickListener(this);
        findViewById(R.id.tv_mascara).setOnClickListener(this);

        ll_lipstick = (LinearLayout) findViewById(R.id.ll_lipstick);
        ll_eye_shadow = (LinearLayout) findViewById(R.id.ll_eye_shadow);
        ll_blush = (LinearLayout) findViewById(R.id.ll_blush);
        ll_eyebrow_pencil = (LinearLayout) findViewById(R.id.ll_eyebrow_pencil);
        ll_base_makeup = (LinearLayout) findViewById(R.id.ll_base_makeup);
        ll_mascara = (LinearLayout) findViewById(R.id.ll_mascara);
        tv_lipstick = (TextView) findViewById(R.id.tv_lipstick);
        iv_lipstick = (ImageView) findViewById(R.id.iv_lipstick);
        iv_eye_shadow = (ImageView) findViewById(R.id.iv_eye_shadow);
        iv_blush = (ImageView) findViewById(R.id.iv_blush);
        iv_eyebrow_pencil = (ImageView) findViewById(R.id.iv_eyebrow_pencil);
        iv_base_makeup = (ImageView) findViewById(R.id.iv_base_makeup);
        iv_mascara = (ImageView) findViewById(R.id.iv_mascara);
        tv_no_product_prompt = (TextView) findViewById(R.id.tv_no_product_prompt);
        tv_eye_shadow = (TextView) findViewById(R.id.tv_eye_shadow);
        tv_blush = (TextView) findViewById(R.id.tv_blush);
        tv_eyebrow_pencil = (TextView) findViewById(R.id.tv_eyebrow_pencil);
        tv_base_makeup = (TextView) findViewById(R.id.tv_base_makeup);
        tv_mascara = (TextView) findViewById(R.id.tv_mascara);
        recyclerOne = (RecyclerView) findViewById(R.id.recycler_one);
        recycler_two = (RecyclerView) findViewById(R.id.recycler_two);
        recycler_three = (RecyclerView) findViewById(R.id.recycler_three);
        mProductView = (GridView) findViewById(R.id.grid);
        ll_three_list = (LinearLayout) findViewById(R.id.ll_three_list);
        recyclerSeleteProduct = (RecyclerView) findViewById(R.id.recycler_selete_product);
        tv_select_product_count = (TextView) findViewById(R.id.tv_select_product_count);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);

        // The tags are what updateText switches on to identify a tab, and they restore a tab's
        // label after a series name replaced it.
        tv_lipstick.setTag("口红");
        tv_eye_shadow.setTag("眼影");
        tv_blush.setTag("腮红");
        tv_eyebrow_pencil.setTag("眉妆");
        tv_base_makeup.setTag("底妆");
        tv_mascara.setTag("睫毛膏");

        // A Bundle under "data" is required, since it is dereferenced directly. A missing
        // "product_list" just leaves the selection empty.
        Bundle bundle = getIntent().getBundleExtra("data");
        ArrayList<Product> productList = bundle.getParcelableArrayList("product_list");
        if (productList != null) {
            mSelectList.clear();
            mSelectList.addAll(productList);
        }
        AppLogUtils.e("tempProductList size:" + mSelectList.size());


        //---------------一级列表--------------
        mRecyclerOnewAdapter = new RecyclerOnewAdapter(oneMakeupDataList, onItemClickListener);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerOne.setLayoutManager(mLinearLayoutManager);
        recyclerOne.setAdapter(mRecyclerOnewAdapter);


        // The lipstick tab is the initial open tab, so the first updateText call has a previous
        // trio to restyle.
        selectText = tv_lipstick;
        selectLL = ll_lipstick;
        selectIv = iv_lipstick;

        //----------------二级列表的-----------------
        mRecyclerTwoThreeAdapter = new RecyclerTwoThreeAdapter(listBrand, onTwoThreeItemClickListener);
        TwoThreeLinearLayoutManager = new LinearLayoutManager(this);
        TwoThreeLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_two.setLayoutManager(TwoThreeLinearLayoutManager);
        recycler_two.setAdapter(mRecyclerTwoThreeAdapter);
        // On every scroll state change, stores the adapter position of the first visible brand row
        // under the current small category for later restoring.
        recycler_two.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View topView = TwoThreeLinearLayoutManager.getChildAt(0);
                lastOffset = topView.getTop();
                lastPosition = TwoThreeLinearLayoutManager.getPosition(topView);

                dataIndexPosition.put(dataCategoryId, lastPosition);
                AppLogUtils.e("addOnScrollListener:dataCategoryId" + dataCategoryId);
                AppLogUtils.e("addOnScrollListener:lastPosition" + lastPosition);
            }
        });

        //----------------三级列表-----------------
        mRecyclerThreeSeriesAdapter = new RecyclerThreeSeriesAdapter(seriesList, onThreeSeriesItemClickListener);
        // Field declared below; kept so the brand response can scroll the series list to a
        // restored index.
        threeSeriesLinearLayoutManager = new LinearLayoutManager(this);
        threeSeriesLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_three.setLayoutManager(threeSeriesLinearLayoutManager);
        recycler_three.setAdapter(mRecyclerThreeSeriesAdapter);

        mAdapter = new ThreeProductAdapter(mList, threeProductOnItemClick);
        // The grid adapter receives the shared selection list so it can reflect and change picks.
        mAdapter.setSelectList(mSelectList);
        mProductView.setAdapter(mAdapter);

        mAddSelectProductAdapter = new AddSelectProductAdapter(mSelectList, tAddSelectOnItemClick);
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        // Selected products are shown as a horizontal strip of chips.
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerSeleteProduct.setLayoutManager(mLinearLayoutManager1);
        recyclerSeleteProduct.setAdapter(mAddSelectProductAdapter);
        // A seeded selection is visible immediately instead of the empty prompt.
        if (mSelectList.size() > 0) {
            tv_no_product_prompt.setVisibility(View.GONE);
            recyclerSeleteProduct.setVisibility(View.VISIBLE);
            tv_select_product_count.setText("已选产品（" + mSelectList.size() + "）");
        }
    }

    LinearLayoutManager threeSeriesLinearLayoutManager;


    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO instrumentation agent before the switch handles it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_lipstick:
                updateText(tv_lipstick, "口红");
                break;
            case R.id.tv_eye_shadow:
                updateText(tv_eye_shadow, "眼影");
                break;
            case R.id.tv_blush:
                updateText(tv_blush, "腮红");
                break;
            case R.id.tv_eyebrow_pencil:
                updateText(tv_eyebrow_pencil, "眉妆");
                break;
            case R.id.tv_base_makeup:
                updateText(tv_base_makeup, "底妆");
                break;
            case R.id.tv_mascara:
                updateText(tv_mascara, "睫毛膏");
                break;
            // Returns the selection under the same "data"/"product_list" keys that init reads, so
            // a caller can feed the result back into a new launch.
            case R.id.tv_ok:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("product_list", mSelectList);
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
                break;
        }
    }


    /**
     * Works in two passes: it first restyles the previously open tab (selectText), then opens the
     * tapped tab and loads its categories. selectText is reassigned only at the end, because the
     * first pass must read the old tab.
     */
    private void updateText(TextView text, String categoryName) {

        int aiType = 0;
        boolean isHasSelected = false;
        // Maps the old tab's tag to an aiType, e.g. the eye-shadow tag gives 1. Any selected
        // product with aiType 1 then keeps that tab red.
        switch (selectText.getTag().toString()) {
            case "口红":
                aiType = 5;
                break;
            case "眉妆":
                aiType = 3;
                break;
            case "底妆":
                aiType = 6;
                break;
            case "睫毛膏":
                aiType = 2;
                break;
            case "眼影":
                aiType = 1;
                break;
            case "腮红":
                aiType = 4;
                break;
        }
        for (Product mData : mSelectList) {
            if (aiType == mData.aiType) {
                isHasSelected = true;
                break;
            }
        }
        if (isHasSelected) {
            selectLL.setBackgroundResource(R.drawable.bg_select_makeup_text);
            selectIv.setImageResource(R.mipmap.ic_down_arrow_red);
            selectText.setTextColor(getResources().getColor(R.color.arshise_red));
        } else {
            selectIv.setImageResource(R.mipmap.ic_down_arrow_black);
            selectLL.setBackgroundResource(R.drawable.bg_select_makeup_text);
            selectText.setTextColor(getResources().getColor(R.color.tc_main));
            // Only the no-selection branch resets the label to the tag. A tab with picks keeps
            // whatever series name getProductListForProduct wrote into it.
            selectText.setText(selectText.getTag().toString());
        }

        // Reset so the new tab's check does not inherit the old tab's result.
        aiType = 0;
        isHasSelected = false;
        switch (text.getTag().toString()) {
            case "口红":
                selectLL = ll_lipstick;
                selectIv = iv_lipstick;
                aiType = 5;
                break;
            case "眉妆":
                selectLL = ll_eyebrow_pencil;
                selectIv = iv_eyebrow_pencil;
                aiType = 3;
                break;
            case "底妆":
                selectLL = ll_base_makeup;
                selectIv = iv_base_makeup;
                aiType = 6;
                break;
            case "睫毛膏":
                selectLL = ll_mascara;
                selectIv = iv_mascara;
                aiType = 2;
                break;
            case "眼影":
                selectLL = ll_eye_shadow;
                selectIv = iv_eye_shadow;
                aiType = 1;
                break;
            case "腮红":
                selectLL = ll_blush;
                selectIv = iv_blush;
                aiType = 4;
                break;
        }
        for (Product mData : mSelectList) {
            if (aiType == mData.aiType) {
                isHasSelected = true;
                break;
            }
        }
        // The open tab is white with an up arrow unless it already has picks, in which case it
        // keeps the red style.
        if (isHasSelected) {
            text.setTextColor(getResources().getColor(R.color.arshise_red));
            selectLL.setBackgroundResource(R.drawable.bg_select_makeup_text);
            selectIv.setImageResource(R.mipmap.ic_down_arrow_red);
        } else {
            text.setTextColor(getResources().getColor(R.color.white));
            selectLL.setBackgroundResource(R.drawable.shape_ok_btn);
            selectIv.setImageResource(R.mipmap.ic_up_arrow_white);
        }

        // Reopening a tab always returns from the product grid to the three lists.
        ll_three_list.setVisibility(View.VISIBLE);
        mProductView.setVisibility(View.GONE);

        // The literal name must equal some big category's categoryName for bigCategoryId and type
        // to change; otherwise both keep their previous values.
        getProductCategoryList(categoryName);

        selectText = text;
    }


    @Override
    protected void load(boolean isReload) {
        // The seeded selection only steers which tab opens after the big categories arrive. A null
        // or empty reply leaves the screen without category data.
        mApiUtils.getProductBigCategoryList(new BackstageCallback<MakeupData>(this) {
            @Override
            public void onResponse(MakeupData response) {

                if (response.data != null && response.data.size() > 0) {
                    bigMakeupDataList.clear();
                    bigMakeupDataList.addAll(response.data);

                    // Creates the empty cache lists that getProductCategoryList later fills, so
                    // load must succeed before a tab's categories can be cached.
                    for (Makeup smallData : bigMakeupDataList) {
                        mapMakeupt.put(smallData.aiType, new ArrayList<>());
                    }

                    // With a seeded selection, the first selected product decides the opening tab,
                    // and its details preselect category, brand and series.
                    if (mSelectList.size() > 0) {
                        mApiUtils.getProductSuperInfo(mSelectList.get(0).productId, new DialogCallback<List<SelectProductInfo>>(AddNotesProductActivity.this) {
                            @Override
                            public void onResponse(List<SelectProductInfo> response) {
                                // Kept for the category, brand and series responses, which each
                                // look for a match against its ids before falling back to the
                                // first entry.
                                mSelectProductInfo = response.get(0);
                                // No break, so if several big categories share the product's
                                // aiType, the last one sets bigCategoryId.
                                for (Makeup data : bigMakeupDataList) {
                                    if (mSelectList.get(0).aiType == data.aiType) {
                                        bigCategoryId = data.categoryId;
                                        type = data.aiType;
                                    }
                                }

                                // Example: a first product with aiType 3 opens the eyebrow-pencil
                                // trio; it is styled red because it holds a pick.
                                switch (type) {
                                    case 5:
                                        selectLL = ll_lipstick;
                                        selectIv = iv_lipstick;
                                        selectText = tv_lipstick;
                                        break;
                                    case 3:
                                        selectLL = ll_eyebrow_pencil;
                                        selectIv = iv_eyebrow_pencil;
                                        selectText = tv_eyebrow_pencil;
                                        break;
                                    case 1:
                                        selectLL = ll_eye_shadow;
                                        selectIv = iv_eye_shadow;
                                        selectText = tv_eye_shadow;
                                        break;
                                    case 2:
                                        selectLL = ll_mascara;
                                        selectIv = iv_mascara;
                                        selectText = tv_mascara;
                                        break;
                                    case 4:
                                        selectLL = ll_blush;
                                        selectIv = iv_blush;
                                        selectText = tv_blush;
                                        break;
                                    case 6:
                                        selectLL = ll_base_makeup;
                                        selectIv = iv_base_makeup;
                                        selectText = tv_base_makeup;
                                        break;
                                }
                                selectText.setTextColor(getResources().getColor(R.color.arshise_red));
                                selectLL.setBackgroundResource(R.drawable.bg_select_makeup_text);
                                selectIv.setImageResource(R.mipmap.ic_down_arrow_red);
                                // This sentinel makes getProductCategoryList skip its name lookup
                                // and keep the bigCategoryId and type just set here.
                                getProductCategoryList("默认值");
                            }
                        });

                    } else {
                        // Without a seeded selection, the lipstick tab opens in the white/up-arrow
                        // open style.
                        tv_lipstick.setTextColor(getResources().getColor(R.color.white));
                        ll_lipstick.setBackgroundResource(R.drawable.shape_ok_btn);
                        iv_lipstick.setImageResource(R.mipmap.ic_up_arrow_white);
                        selectText = tv_lipstick;
                        getProductCategoryList("口红");
                    }


                }
            }

            @Override
            public void onFailure(boolean isNetWork) {
                super.onFailure(isNetWork);
            }
        });
    }


    private void getProductCategoryList(String text) {


        // Unless given the sentinel, resolves bigCategoryId and type by name; with several matches
        // the last one wins.
        if (!text.equals("默认值")) {
            for (Makeup data : bigMakeupDataList) {
                if (text.equals(data.categoryName)) {
                    bigCategoryId = data.categoryId;
                    type = data.aiType;
                }
            }
        }

        // Cache hit: reuse the stored small categories together with their selected flags, and
        // reload brands for any that are flagged.
        if (mapMakeupt.get(type) != null && mapMakeupt.get(type).size() > 0) {

            oneMakeupDataList.clear();

            oneMakeupDataList.addAll(mapMakeupt.get(type));
            AppLogUtils.e("getProductCategoryList:" + oneMakeupDataList.size());
            mRecyclerOnewAdapter.notifyDataSetChanged();

            // Click handling keeps one flag set, so normally this issues a single brand request.
            for (Makeup data : oneMakeupDataList) {
                if (data.selected) {
                    getBrandSeriesListBySmallCategory(data.categoryId, data.categoryName);
                }
            }
            return;
        }


        // Captured so a reply for a tab the user has since left is ignored. A request for type 5
        // that returns after the user opened an aiType 1 tab is dropped.
        final int requestType = type;
        mApiUtils.getProductCategoryList(new BackstageCallback<MakeupData>(this) {
            @Override
            public void onResponse(MakeupData response) {
                if (requestType != type) {
                    return;
                }
                if (response.data != null && response.data.size() > 0) {
                    oneMakeupDataList.clear();
                    oneMakeupDataList.addAll(response.data);
                    // Defaults to the first small category; it is replaced when the seeded
                    // product's categoryId appears in the list.
                    long categoryId = oneMakeupDataList.get(0).categoryId;
                    String categoryName = oneMakeupDataList.get(0).categoryName;
                    boolean isHasCategoryName = false;
                    if (mSelectProductInfo != null) {
                        for (Makeup data : oneMakeupDataList) {
                            if (mSelectProductInfo.categoryId == data.categoryId) {
                                isHasCategoryName = true;
                                data.selected = true;
                                categoryId = data.categoryId;
                                categoryName = data.categoryName;
                                break;
                            }
                        }
                    }
                    if (!isHasCategoryName) {
                        oneMakeupDataList.get(0).selected = true;
                    }

                    // Stores the same objects shown in oneMakeupDataList, so later selected flags
                    // are remembered in the cache.
                    mapMakeupt.get(type).clear();
                    mapMakeupt.get(type).addAll(response.data);

                    mRecyclerOnewAdapter.notifyDataSetChanged();
                    getBrandSeriesListBySmallCategory(categoryId, categoryName);
                }
            }

            @Override
            public void onFailure(boolean isNetWork) {
                super.onFailure(isNetWork);
            }
        }, bigCategoryId);
    }


    SelectProductInfo mSelectProductInfo;

    //---------------小品类切换获取刷新/获取化妆品品牌/系列列表-----------------------
    private void getBrandSeriesListBySmallCategory(long categoryId, String categoryName) {
        AppLogUtils.e("getBrandSeriesListBySmallCategorycategoryId:" + categoryId);
        // The brand list is replaced only on a non-empty reply; otherwise the previous brands and
        // series stay on screen.
        mApiUtils.getBrandSeriesListBySmallCategory(new DialogCallback<List<Brand>>(AddNotesProductActivity.this, false) {
            @Override
            public void onResponse(List<Brand> lb) {
                // Assigned on arrival rather than at request time, so dataIndex, dataIndexPosition
                // and dataBrand track the category whose brands are displayed.
                dataCategoryId = categoryId;
                dataCategoryName = categoryName;

                if (lb != null && lb.size() > 0) {
                    listBrand.clear();
                    listBrand.addAll(lb);
                    int firstSelected = 0;
                    // Brand selection priority: the index last tapped in this category, then the
                    // seeded product's brand (last match), else index 0.
                    if (dataIndex.containsKey(categoryId)) {
                        firstSelected = dataIndex.get(categoryId);
                    } else {

                        if (mSelectProductInfo != null) {
                            for (int j = 0; j < listBrand.size(); j++) {
                                if (listBrand.get(j).brandId == mSelectProductInfo.brandId) {
                                    firstSelected = j;
                                }
                            }
                        }
                    }
                    listBrand.get(firstSelected).selected = true;
                    mRecyclerTwoThreeAdapter.notifyDataSetChanged();
                    int position = 0;
                    // Scroll restore follows the same order: the saved top row, then the seeded
                    // product's brand index, else the top.
                    if (dataIndexPosition != null) {
                        if (dataIndexPosition.containsKey(categoryId)) {
                            position = dataIndexPosition.get(categoryId);
                        } else {
                            if (mSelectProductInfo != null) {
                                for (int j = 0; j < listBrand.size(); j++) {
                                    if (listBrand.get(j).brandId == mSelectProductInfo.brandId) {
                                        position = j;
                                    }
                                }
                            }
                        }
                    }
                    TwoThreeLinearLayoutManager.scrollToPositionWithOffset(position, 0);

                    // Series are taken from the selected brand's own list, so selected flags set
                    // here show in recycler_three.
                    seriesList.clear();
                    if (listBrand.get(firstSelected).seriesList != null) {
                        dataBrand = "A" + listBrand.get(firstSelected).brand + "B" + dataCategoryName;

                        AppLogUtils.e("dataBrand:" + dataBrand);
                        // A series index remembered under this brand and category wins over the
                        // seeded product's series.
                        if (dataIndexSeries.containsKey(dataBrand)) {
                            int t = dataIndexSeries.get(dataBrand);
                            listBrand.get(firstSelected).seriesList.get(t).selected = true;
                            threeSeriesLinearLayoutManager.scrollToPositionWithOffset(t, 0);
                        } else {

                            if (mSelectProductInfo != null) {
                                // Stays 0 when the seeded series is absent; no series is then
                                // marked, but the list still scrolls to the top.
                                int seriesPosition = 0;
                                for (int j = 0; j < listBrand.get(firstSelected).seriesList.size(); j++) {
                                    if (mSelectProductInfo.seriesId == listBrand.get(firstSelected).seriesList.get(j).seriesId) {
                                        listBrand.get(firstSelected).seriesList.get(j).selected = true;
                                        seriesPosition = j;
                                    }
                                }
                                threeSeriesLinearLayoutManager.scrollToPositionWithOffset(seriesPosition, 0);
                            }
                        }
                        seriesList.addAll(listBrand.get(firstSelected).seriesList);
                    }
                    mRecyclerThreeSeriesAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(boolean isNetWork) {
                super.onFailure(isNetWork);
            }
        }, categoryId);
    }

    /**
     * Loads the products of one series, marks those already chosen, then switches from the lists
     * to the grid. The series name is written into the open tab's label.
     */
    private void getProductListForProduct(Series data) {

        mApiUtils.getAiProductList(data.seriesId, new DialogCallback<List<Product>>(this, true) {
            @Override
            public void onResponse(List<Product> lp) {
                // Cleared before the size check, so products of the previous series never remain
                // in the backing list.
                mList.clear();
                if (lp != null && lp.size() > 0) {
                    mList.addAll(lp);
                    for (Product dataC : mList) {
                        // Matches by productId, since the seeded selection and the response are
                        // separate objects; this scans the whole selection for each product.
                        for (Product dataS : mSelectList) {
                            if (dataC.productId.equals(dataS.productId)) {
                                dataC.selected = true;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    tv_no_data.setVisibility(View.GONE);
                } else {
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                ll_three_list.setVisibility(View.GONE);
                mProductView.setVisibility(View.VISIBLE);
                // Replaces the tab label with the series name; updateText restores the tag label
                // only if the tab ends with no picks.
                selectText.setText(data.seriesName);
                selectText.setTextColor(getResources().getColor(R.color.arshise_red));
                selectLL.setBackgroundResource(R.drawable.bg_select_makeup_text);
                selectIv.setImageResource(R.mipmap.ic_down_arrow_red);
            }

            @Override
            public void onFailure(boolean isNetWork) {
                super.onFailure(isNetWork);
            }
        });
    }

    @Override
    protected String getViewName() {
        return "添加产品";
    }
}
