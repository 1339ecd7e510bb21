/*
 * Lets the user pick products to attach as labels to one item of a media post, then returns or
 * forwards the result. `init` reads the incoming bundle: flag, video time, file list, per-item tag
 * and product lists, topic and item position. `load` fetches categories into the left list, and a
 * grid on the right shows either a category's contents or the current selections. `mProductList`
 * is the same list object held at the chosen slot of `mArrayListProductList`, and both adapters
 * receive it. Confirming either returns that list, hands it to a video release screen, or turns it
 * into tag groups for an image item.
 */
package com.dordatec.androidproject.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SelectCategoryAdapter;
import com.dordatec.androidproject.adapter.SelectLabelProductAdapter;
import com.dordatec.androidproject.adapter.SelectProductBrandAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.view.GridViewNoSlide;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class SelectProductActivity extends BaseWithBackActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    RequestView mBrandRequestView, mSeriesRequestView;
    LinearLayout mBrandParentView;
    ListView mBrandListView;

    SelectProductBrandAdapter mBrandAdapter;
    List<Makeup> mBrandList = new ArrayList<>();
    GridViewNoSlide mGridView;
    /**
     * Index of the highlighted entry in `mBrandList`; `onItemClick` uses it to ignore taps on the
     * entry already shown.
     */
    int mPosition;

    /**
     * After `init` this is the very list stored in `mArrayListProductList` at `selsetePosition`,
     * so in-place edits show up in both.
     */
    ArrayList<Product> mProductList;
    SelectLabelProductAdapter mSelectLabelProductAdapter;
    GridView grid_selected_product;
    SelectCategoryAdapter mSelectCategoryAdapter;
    int mFlag;
    ArrayList<ImageItem> mFileList;
    ArrayList<ArrayList<TagGroup>> mTagList;
    Topic mTopic = new Topic();
    /**
     * Index into both `mArrayListProductList` and `mTagList` for the media item being labelled.
     */
    int selsetePosition;
    ArrayList<ArrayList<Product>> mArrayListProductList;
    TextView tv_count;
    /**
     * Read from "video_time" and compared in `onClick` with `SwitchUtils.REQUEST_CODE_EDIT_LABLE`
     * to pick the early-return path.
     */
    int videoTime;
    /**
     * Used here only as the denominator of the count text.
     */
    int mMax = 8;


    @Override
    protected int getContentView() {
        return R.layout.activity_select_product;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; its result carries a replacement product list under
        // data/product_list.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getBundleExtra("data");
                ArrayList<Product> productlist = bundle.getParcelableArrayList("product_list");
                if (productlist.size() > 0) {
                    // Tells the category adapter whether any product is currently chosen.
                    mSelectCategoryAdapter.setSelectCategory(true);
                } else {
                    mSelectCategoryAdapter.setSelectCategory(false);
                }
                // Clear and refill rather than reassign, so the adapters and
                // `mArrayListProductList` keep seeing the same object.
                mProductList.clear();
                mProductList.addAll(productlist);
                tv_count.setText("已添标签 " + mProductList.size() + "/" + mMax);
                if (mProductList.size() > 0) {
                    // The "当前选中" pseudo-category is added at the head only if the first entry is
                    // not already it, so repeated results never stack duplicates.
                    if (!mBrandList.get(0).categoryName.equals("当前选中")) {
                        Makeup makeup = new Makeup();
                        makeup.categoryName = "当前选中";
                        mBrandList.add(0, makeup);
                    }
                    // Moves the highlight to the head entry and switches to the selected-products
                    // grid, the same display `bindProductData` picks for that entry.
                    for (Makeup makeup : mBrandList) {
                        makeup.selected = false;
                    }
                    mBrandList.get(0).selected = true;
                    mBrandAdapter.notifyDataSetChanged();
                    mPosition = 0;
                    mGridView.setVisibility(View.GONE);
                    grid_selected_product.setVisibility(View.VISIBLE);
                    mSelectLabelProductAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-选择产品";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The default up arrow is hidden because the layout's own `ib_back` button closes the
        // screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(null);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        // Flattened from every item's list only to log the total count.
        ArrayList<Product> mOneProductList = new ArrayList<>();
        mProductList = new ArrayList<>();
        mFlag = bundle.getInt("flag");
        videoTime = bundle.getInt("video_time");
        mFileList = bundle.getParcelableArrayList("image_item_list");
        // Nested lists travel as `Serializable`, so they come back through an unchecked cast.
        mTagList = (ArrayList<ArrayList<TagGroup>>) bundle.getSerializable("tag_list");
        mArrayListProductList = (ArrayList<ArrayList<Product>>) bundle.getSerializable("product_list");
        AppLogUtils.e("init");
        if (mArrayListProductList != null && mArrayListProductList.size() > 0) {
            for (ArrayList<Product> product : mArrayListProductList) {
                mOneProductList.addAll(product);
            }
            AppLogUtils.e("init mOneProductList size:" + mOneProductList.size());
        }
        mTopic = bundle.getParcelable("topic");
        selsetePosition = bundle.getInt("position");
        // Needs "product_list" present and "position" within its range, otherwise this lookup
        // fails.
        mProductList = mArrayListProductList.get(selsetePosition);
        tv_count = (TextView) findViewById(R.id.tv_count);
        // For example, with 3 chosen products the text reads "已添标签 3/8".
        tv_count.setText("已添标签 " + mProductList.size() + "/" + mMax);
        mBrandRequestView = (RequestView) findViewById(R.id.brand_request);
        mBrandRequestView.setEmptyDescription("暂无数据");
        // The empty and failure buttons both hide the status view and refetch categories with a
        // loading dialog.
        mBrandRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrandRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mBrandRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBrandRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mBrandParentView = (LinearLayout) findViewById(R.id.brand_parent);
        mBrandListView = (ListView) findViewById(R.id.brand);
        grid_selected_product = (GridView) findViewById(R.id.grid_selected_product);
        mSelectLabelProductAdapter = new SelectLabelProductAdapter(mProductList, tv_count);
        grid_selected_product.setAdapter(mSelectLabelProductAdapter);
        mBrandAdapter = new SelectProductBrandAdapter(mBrandList);
        mBrandListView.setAdapter(mBrandAdapter);
        mGridView = findViewById(R.id.grid);
        mBrandListView.setOnItemClickListener(this);
        mSeriesRequestView = (RequestView) findViewById(R.id.series_request);
        mSeriesRequestView.setEmptyDescription("暂无数据");
        mSeriesRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeriesRequestView.setVisibility(View.GONE);
                loadProduct(true);
            }
        });
        mSeriesRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSeriesRequestView.setVisibility(View.GONE);
                loadProduct(true);
            }
        });
        //确定按钮回调，回传数据
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        // The activity itself handles the confirm tap in `onClick`.
        tv_ok.setOnClickListener(this);
        tv_ok.setText("确定");
    }

    @Override
    protected void load(boolean showLoading) {
        // A non-empty response is bound; an empty one hides the list and shows the empty state; a
        // failure runs the callback's own handling and then shows the failure state.
        mApiUtils.getCategoryList(new DialogCallback<List<Makeup>>(this, showLoading) {
            @Override
            public void onResponse(List<Makeup> response) {
                if (response.size() > 0) {
                    bindBrandData(response);
                } else {
                    mBrandParentView.setVisibility(View.GONE);
                    mBrandRequestView.setVisibility(View.VISIBLE);
                    mBrandRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean explain) {
                super.onFailure(explain);
                mBrandParentView.setVisibility(View.GONE);
                mBrandRequestView.setVisibility(View.VISIBLE);
                mBrandRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    /**
     * Appends the response, adds the head pseudo-category only when products are already chosen,
     * highlights index 0 and binds its contents. For example, with 2 chosen products and
     * categories [A, B], the list becomes [当前选中, A, B] and the selected grid shows. With none
     * chosen, A is highlighted and its children fill the category grid.
     */
    private void bindBrandData(List<Makeup> list) {
        mBrandParentView.setVisibility(View.VISIBLE);
        mBrandList.addAll(list);
        if (mProductList.size() > 0) {
            if (!mBrandList.get(0).categoryName.equals("当前选中")) {
                Makeup makeup = new Makeup();
                makeup.categoryName = "当前选中";
                mBrandList.add(0, makeup);
            }
        }
        mBrandList.get(0).selected = true;
        mBrandAdapter.notifyDataSetChanged();
        mPosition = 0;
        loadProduct(true);
        bindProductData(mBrandList.get(0).children, mBrandList.get(0).categoryId, mBrandList.get(0).categoryName);
    }

    private void loadProduct(boolean showLoading) {

    }


    private void bindProductData(List<Series> list) {

    }

    /**
     * Tapping the already highlighted row does nothing; any other row moves the highlight and
     * rebinds the grid.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mPosition != position) {
            for (Makeup makeup : mBrandList) {
                makeup.selected = false;
            }
            mBrandList.get(position).selected = true;
            mBrandAdapter.notifyDataSetChanged();
            mPosition = position;
            bindProductData(mBrandList.get(position).children, mBrandList.get(position).categoryId, mBrandList.get(position).categoryName);
        }
    }

    /**
     * The pseudo-category shows the selected-products grid. Any real category shows the category
     * grid instead. Its adapter is created on first use with the shared `mProductList` and
     * `tv_count`, and later calls only swap in the new children and category id.
     */
    private void bindProductData(List<Makeup> mproductList, long mcategroyId, String categoryName) {

        if ("当前选中".equals(categoryName)) {
            mGridView.setVisibility(View.GONE);
            grid_selected_product.setVisibility(View.VISIBLE);
            mSelectLabelProductAdapter.notifyDataSetChanged();
        } else {
            grid_selected_product.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            if (mSelectCategoryAdapter == null) {
                mSelectCategoryAdapter = new SelectCategoryAdapter(mproductList, this, SelectProductActivity.this, mcategroyId, tv_count, mProductList);
                mGridView.setAdapter(mSelectCategoryAdapter);
            } else {
                mSelectCategoryAdapter.updateData(mproductList, SelectProductActivity.this, mcategroyId);
                mSelectCategoryAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            // The topic may be absent from the incoming bundle; an empty one is passed on instead
            // of null.
            if (mTopic == null) {
                mTopic = new Topic();
            }
            // Edit-label path: only this item's product list goes back to the caller, with no tag
            // building.
            if (videoTime == SwitchUtils.REQUEST_CODE_EDIT_LABLE) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("product_list", mProductList);
                AppLogUtils.e("SelectProduct:" + mProductList.size());
                setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                finish();
                return;
            }
            boolean hasVideo = false;
            // An item counts as video when its name contains ".mp4"; one such item is enough.
            for (int i = 0; i < mFileList.size(); i++) {
                if (mFileList.get(i).name != null && mFileList.get(i).name.contains(".mp4")) {
                    hasVideo = true;
                }
            }
            if (hasVideo) {
                AppLogUtils.e("视频产品个数:" + mProductList.size());
                // Flag 2 returns the files and products to the caller; any other flag opens the
                // video release screen instead.
                if (mFlag == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("image_item_list", mFileList);
                    bundle.putSerializable("product_list", mProductList);
                    setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                    finish();

                } else {
                    SwitchUtils.toReleaseVideoNews(this, mFileList, mProductList, mTopic, videoTime);
                }
            } else {
                // Writes this item's selection back into the per-item list before tags are rebuilt
                // from it.
                mArrayListProductList.set(selsetePosition, mProductList);
                List<TagGroup> tempList = new ArrayList<>();
                for (int i = 0; i < mProductList.size(); i++) {
                    AppLogUtils.e("添加标签");
                    Product product = mProductList.get(i);
                    // Each product becomes its own group holding one tag: direction 3, link set to
                    // the product id as text, name taken from `seriesName`.
                    TagGroup.Tag tag = new TagGroup.Tag();
                    tag.direction = 3;
                    tag.link = String.valueOf(product.productId);
                    tag.name = product.seriesName;
                    TagGroup tagGroup = new TagGroup();
                    tagGroup.tagList.add(tag);
                    // Groups are staggered diagonally by index: i=0 gives (0.1, 0.3), i=1 gives
                    // (0.3, 0.5), i=2 gives (0.5, 0.7).
                    tagGroup.percentX = 0.1f + i * 0.2f;
                    tagGroup.percentY = 0.3f + i * 0.2f;
                    tempList.add(tagGroup);
                }
                // This item's tag list is replaced in place, so `mTagList` carries the new tags
                // without a set call.
                List<TagGroup> tagList = mTagList.get(selsetePosition);
                tagList.clear();
                tagList.addAll(tempList);
                // Flag 2 returns files, tags and product lists to the caller; other flags open the
                // image release screen with the item position.
                if (mFlag == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("image_item_list", mFileList);
                    bundle.putSerializable("tag_list", mTagList);
                    bundle.putSerializable("product_list", mArrayListProductList);
                    setResult(RESULT_OK, new Intent().putExtra("data", bundle));
                    finish();
                } else {
                    SwitchUtils.toReleaseImageNews(this, mFileList, mTagList, mArrayListProductList, mTopic, selsetePosition);
                }
            }
        }
    }
}
