/*
 * Search results screen with a tab per result kind: notes and products always, and users unless
 * the bundle's makeup value is 1. The keyword and that flag come from the intent's "data" bundle.
 * The tab listener turns the selected tab's title into selectFragment. A search action with
 * non-blank text reloads only the fragment on that tab, then passes the new keyword to every
 * fragment through setmKeyword.
 */
package com.dordatec.androidproject.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.fragment.SearchNewsFragment;
import com.dordatec.androidproject.fragment.SearchProductFragment;
import com.dordatec.androidproject.fragment.SearchUserFragment;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseWithBackActivity {
    /**
     * Parallel lists: title i labels fragment i. Both go to the pager adapter and must stay the
     * same length.
     */
    List<String> mTitleList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    EditText mSearchView;
    String mKeyword;
    TabLayout tablayout;
    ViewPager mPagerView;
    /**
     * FragmentPagerAdapter适配器 管理fragment
     */
    LazyFragmentPagerAdapter lazyFragmentPagerAdapter;
    SearchNewsFragment searchNewsFragmen;
    SearchProductFragment searchProductFragment;
    SearchUserFragment searchUserFragment;
    /**
     * When this is 1, the user tab and its fragment are left out and searchUserFragment stays
     * null.
     */
    int makeupStatus;

    private boolean isUpdateNewDate = false;
    private boolean isUpdateProductDate = false;
    private boolean isUpdateUserDate = false;
    /**
     * tab选择的fragment
     */
    private int selectFragment = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        // The intent must carry a "data" bundle with a "keyword" string. A missing bundle or
        // keyword throws NullPointerException at getString or at length().
        Bundle bundle = getIntent().getBundleExtra("data");
        mKeyword = bundle.getString("keyword");
        makeupStatus = bundle.getInt("makeup");

        mSearchView = findViewById(R.id.search);
        mSearchView.setText(mKeyword);
        // Puts the cursor after the prefilled keyword.
        mSearchView.setSelection(mKeyword.length());

        tablayout = findViewById(R.id.tablayout);
        mPagerView = findViewById(R.id.pager);

        mTitleList.add("笔记");
        mTitleList.add("产品");

        searchNewsFragmen = SearchNewsFragment.newInstance(mKeyword);
        searchProductFragment = SearchProductFragment.newInstance(mKeyword);
        mFragmentList.add(searchNewsFragmen);
        mFragmentList.add(searchProductFragment);

        // The user tab is added last, so its index is 2, which matches case 2 in the editor
        // listener.
        if (makeupStatus != 1) {
            mTitleList.add("用户");
            searchUserFragment = SearchUserFragment.newInstance(mKeyword);
            mFragmentList.add(searchUserFragment);
        }

        //设置Adapter
        lazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);

        // There are at most three pages, so a limit of 3 keeps every page retained when it is off
        // screen.
        mPagerView.setOffscreenPageLimit(3);
        mPagerView.setAdapter(lazyFragmentPagerAdapter);

        // setupWithViewPager creates the tabs from the adapter's titles. The custom views can only
        // be set on those tabs afterwards.
        tablayout.setupWithViewPager(mPagerView);

        for (int i = 0; i < tablayout.getTabCount(); i++) {
            TabLayout.Tab tab = tablayout.getTabAt(i);
            tab.setCustomView(lazyFragmentPagerAdapter.getTabView(i, this));
        }

        // The listener is added after the first tab is already selected, so it is not called for
        // that tab. selectFragment's default of 0 stands for it instead.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Blank or whitespace-only input starts no search, but the keyboard is still
                // hidden and the action is consumed by returning true.
                if (!mSearchView.getText().toString().trim().isEmpty()) {
                    // The keyword is stored untrimmed, although only the trimmed text was checked
                    // for emptiness.
                    mKeyword = mSearchView.getText().toString();
                    // Only the fragment on the current tab reloads now; the others just receive
                    // the keyword below.
                    switch (selectFragment) {
                        case 0:
                            searchNewsFragmen.load(mKeyword);
                            break;
                        case 1:
                            searchProductFragment.load(mKeyword);
                            break;
                        case 2:
                            if (makeupStatus != 1) {
                                AppLogUtils.e("搜索用户");
                                searchUserFragment.load(mKeyword);
                            }
                            break;
                    }
                    searchNewsFragmen.setmKeyword(mKeyword);
                    searchProductFragment.setmKeyword(mKeyword);
                    // Null when makeupStatus is 1, because the user fragment was never created.
                    if (searchUserFragment != null) {
                        searchUserFragment.setmKeyword(mKeyword);
                    }
                }

                SystemUtils.hideSoftKeyboard(HomeSearchActivity.this, mSearchView);
                return true;
            }
        });
    }

    /**
     * 更新tab
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        // Each custom tab view must contain mTv_Title. The index comes from the title text, so
        // these strings must match the ones added in init; selecting the tab titled 产品 sets 1.
        TextView mTv_Title = tab.getCustomView().findViewById(R.id.mTv_Title);
        if (isSelect) {
            mTv_Title.getPaint().setFakeBoldText(true);
            if ("笔记".equals(mTv_Title.getText().toString())) {
                // 笔记
                selectFragment = 0;
            } else if ("产品".equals(mTv_Title.getText().toString())) {
                // 产品
                selectFragment = 1;
            } else if ("用户".equals(mTv_Title.getText().toString())) {
                // 用户
                selectFragment = 2;
            }
        } else {
            mTv_Title.getPaint().setFakeBoldText(false);
        }
    }

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-首页搜索";
    }

    @Override
    protected void load(boolean showDialog) {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_home_search;
    }
}
