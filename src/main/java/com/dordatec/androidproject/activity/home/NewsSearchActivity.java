/*
 * Searches news by keyword and shows the results in a two-column staggered grid, one page at a
 * time. init takes the starting keyword from the intent's "data" bundle and fills the search box.
 * It builds an adapter over mList, which stays the same list object and is changed in place.
 * Submitting non-blank text resets to page 1 and queries again, while load requests whatever page
 * mPage holds. onResponseX replaces the list for page 1 and appends for later pages.
 */
package com.dordatec.androidproject.activity.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewsAdapter;
import com.dordatec.androidproject.base.BaseWithBackAndPagingActivity;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.PagingParent;
import com.dordatec.androidproject.view.NewsItemDecoration;
import com.dordatec.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends BaseWithBackAndPagingActivity<PagingParent<News>> {
    /**
     * The last submitted keyword. The editor action stores the text untrimmed, and blank input
     * never replaces it.
     */
    String mKeyword;
    EditText mSearchView;
    RecyclerView mNewsView;
    NewsAdapter mAdapter;

    /**
     * The adapter is built over this same list, so bindData changes it in place and then notifies
     * the adapter.
     */
    List<News> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_news_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        Bundle bundle = getIntent().getBundleExtra("data");
        // The intent must carry a "data" bundle with a non-null "keyword". Otherwise this line or
        // the setSelection call below throws a NullPointerException.
        mKeyword = bundle.getString("keyword");

        mSearchView = (EditText) findViewById(R.id.search);
        mSearchView.setText(mKeyword);
        mSearchView.setSelection(mKeyword.length());
        mNewsView = (RecyclerView) findViewById(R.id.recycler);
        mNewsView.setHasFixedSize(true);
        mNewsView.addItemDecoration(new NewsItemDecoration(this, false));
        mNewsView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Each column gets half the screen width; a 1080 px wide screen gives 540 px per item. The
        // page given here is only its starting value, and bindData keeps it current through
        // setPage.
        mAdapter = new NewsAdapter(ScreenUtils.getScreenWidth(this) / 2, mList, true, 0, 0L, 2, mPage, 0L, mKeyword);
        mNewsView.setAdapter(mAdapter);

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Whitespace-only text sends no request. Returning true consumes the action either
                // way.
                if (!mSearchView.getText().toString().trim().isEmpty()) {
                    mKeyword = mSearchView.getText().toString();
                    mPage = 1;
                    mApiUtils.searchNewsWithKeyword(mKeyword, mPage, getDialogCallback(true));
                }
                return true;
            }
        });
    }

    @Override
    protected void load(boolean dialog) {
        mApiUtils.searchNewsWithKeyword(mKeyword, mPage, getDialogCallback(dialog));
    }

    @Override
    protected void onResponseX(PagingParent<News> response) {
        // An empty first page shows the no-data state. An empty later page steps mPage back, for
        // example from 3 to 2, so it points again at the last page that had results.
        if (mPage == 1) {
            if (response.list.size() > 0) {
                bindData(true, response.list);
            } else {
                showNoData();
            }
        } else {
            if (response.list.size() > 0) {
                bindData(false, response.list);
            } else {
                mPage--;
            }
        }
    }

    private void bindData(boolean clear, List<News> list) {
        if (clear) {
            mRefreshView.setVisibility(View.VISIBLE);
            mList.clear();
        }
        // Runs before the list grows, so the adapter knows the page being shown when it redraws.
        mAdapter.setPage(mPage);
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-资讯搜索";
    }

}
