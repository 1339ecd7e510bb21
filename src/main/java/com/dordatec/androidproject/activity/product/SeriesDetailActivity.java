/*
 * Shows one product series passed in through the intent's "data" bundle: its names appear at once,
 * and after load fetches the series' posters they fill a grid and a matching pager of full images.
 * Tapping a grid cell hides the series layout (ll_series) and shows the pager at the same
 * position, and tapping a pager page (onItemClick below) reverses that. The list mSeriesDetail
 * feeds both the grid adapter and the pager pages, so grid positions and pager pages line up. An
 * empty or failed response hides the content and shows the request view, whose buttons call load
 * again.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.SeriesDetailAdapter;
import com.dordatec.androidproject.adapter.ViewPagerAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Series;
import com.dordatec.androidproject.model.SeriesDetail;
import com.dordatec.androidproject.model.SeriesDetailList;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class SeriesDetailActivity extends BaseActivity implements ViewPagerAdapter.OnItemClickListener {

    /**
     * 返回
     */
    ImageButton ib_back;

    GridView mGridView;

    RequestView mRequestView;

    List<SeriesDetail> mSeriesDetail;

    SeriesDetailAdapter mSeriesDetailAdapter;

    ViewPager mViewPager;

    LinearLayout mLinearLayout;

    TextView tv_series_name;

    TextView tv_seriesen_name;

    RelativeLayout rl;

    TextView tv_series_description;

    RelativeLayout rl_description;

    Series mSeries;

    /**
     * Holds the response's description; it is assigned in onResponse before bindData posts message
     * 1, so the handler always reads the value of the current response.
     */
    String description;


    @Override
    protected int getContentView() {
        return R.layout.activity_series_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Requires a "data" bundle holding a Parcelable "series"; if either is missing, this line
        // or the name lookups below throw a NullPointerException.
        mSeries = getIntent().getBundleExtra("data").getParcelable("series");
        tv_series_name = findViewById(R.id.tv_series_name);
        mViewPager = findViewById(R.id.pager);
        ib_back = findViewById(R.id.ib_back);
        rl = findViewById(R.id.rl);
        tv_series_description = findViewById(R.id.tv_series_description);
        mLinearLayout = findViewById(R.id.ll_series);
        tv_seriesen_name = findViewById(R.id.tv_seriesen_name);
        rl_description = findViewById(R.id.rl_description);
        tv_series_name.setText(mSeries.seriesName);
        tv_seriesen_name.setText(mSeries.seriesEnName);
        mGridView = (GridView) findViewById(R.id.grid);
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mSeriesDetail = new ArrayList<>();
        // Grid positions map directly onto pager pages because both are built from mSeriesDetail
        // in the same order.
        mSeriesDetailAdapter = new SeriesDetailAdapter(mSeriesDetail, new SeriesDetailAdapter.OnItemClick() {
            @Override
            public void onItemClick(int position) {
                mLinearLayout.setVisibility(View.GONE);
                // Passing false jumps straight to the page without a scroll animation, so the
                // pager appears already on the tapped poster.
                mViewPager.setCurrentItem(position, false);
                mViewPager.setVisibility(View.VISIBLE);
            }
        });
        mGridView.setAdapter(mSeriesDetailAdapter);
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The request view is hidden before retrying; load shows it again only if the
                // retry comes back empty or fails.
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-产品系列详情";
    }

    @Override
    protected void load(boolean isProgress) {
        Log.e("SeriesDetailList", "seriesId:" + mSeries.seriesId);
        mApiUtils.getSeriesDetailList(mSeries.seriesId, new DialogCallback<SeriesDetailList>(this, isProgress) {
            @Override
            public void onResponse(SeriesDetailList response) {
                Log.e("SeriesDetailList", "data:" + (response != null ? response.description : null));
                // A null response or an empty poster list both count as "no data" and switch the
                // screen to the empty state.
                if (response != null && response.posterImageList.size() > 0) {
                    description = response.description;
                    bindData(response.posterImageList);
                } else {
                    rl.setVisibility(View.GONE);
                    mGridView.setVisibility(View.GONE);
                    rl_description.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isProgress) {
                super.onFailure(isProgress);
                mGridView.setVisibility(View.GONE);
                rl.setVisibility(View.GONE);
                rl_description.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }


    /**
     * Adds the fetched posters to the shared list, refreshes the grid, then builds one pager page
     * per entry of the whole list.
     */
    private void bindData(List<SeriesDetail> data) {
        // The message is only queued, so the handler sets the description text and shows
        // rl_description after bindData has returned.
        handler.sendEmptyMessage(1);

        rl.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.VISIBLE);
        mSeriesDetail.addAll(data);
        mSeriesDetailAdapter.notifyDataSetChanged();
        List<View> imageViewList = new ArrayList<>();
        for (SeriesDetail model : mSeriesDetail) {
            // Inflating with a null parent means the page root's layout params are not applied;
            // the page's video and color flags are hidden so only the cover image shows.
            View view = LayoutInflater.from(this).inflate(R.layout.view_series_detail_normal, null);
            ImageView iv = (ImageView) view.findViewById(R.id.image);
            ImageView video_flag = (ImageView) view.findViewById(R.id.video_flag);
            TextView color_flag = (TextView) view.findViewById(R.id.color_flag);
            video_flag.setVisibility(View.GONE);
            color_flag.setVisibility(View.GONE);
            GlideUtils.displayNormalImage(model.getPosterVideoCover(), iv);
            imageViewList.add(view);
        }
        // A new pager adapter is built on each bind, with this activity as its item click
        // listener.
        mViewPager.setAdapter(new ViewPagerAdapter(this, imageViewList));
    }

    /**
     * A Handler created with no Looper argument binds to the thread that creates the activity, so
     * handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tv_series_description.setText(description);
                rl_description.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Tapping a pager page closes the full-image view and returns to the series layout with the
     * grid.
     */
    @Override
    public void onItemClick(View view, int position) {
        mViewPager.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.VISIBLE);
    }
}
