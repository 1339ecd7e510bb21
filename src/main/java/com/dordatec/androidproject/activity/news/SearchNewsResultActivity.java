/*
 * Shows search results for the keyword passed in the "key" extra as two swipeable tabs: news
 * results and person results. Each fragment is built with that keyword. The title shows the
 * keyword. The ScrollIndicatorView tabs are linked to the ViewPager through IndicatorViewPager,
 * which receives the adapter built on fragmentList. The left title button closes the screen.
 */
package com.dordatec.androidproject.activity.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.SearchNewsResultFragmentViewPagerAdapter;
import com.dordatec.androidproject.fragment.searchresult.SearchNewsResultFragment;
import com.dordatec.androidproject.fragment.searchresult.SearchPersonResultFragment;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索新闻结果（用于选择查询资讯和个人或者其它）
 */
public class SearchNewsResultActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.sliding_tab)
    ScrollIndicatorView slidingTab;
    @BindView(R.id.vp_search_result_view)
    ViewPager vpSearchResultView;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * The order in this list sets the tab order: news first, persons second.
     */
    private List<Fragment> fragmentList;
    /**
     * Text size of an unselected tab; selectSize is 10% larger, so 17 becomes about 18.7 for the
     * selected tab.
     */
    float unSelectSize = 17;
    float selectSize = unSelectSize * (1.1f);
    private SearchNewsResultFragmentViewPagerAdapter viewPagerAdapter;
    private IndicatorViewPager indicatorViewPager;
    /**
     * Keyword from the intent; getStringExtra gives null when the extra is absent.
     */
    public String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_search_news_result);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        searchKey = getIntent().getStringExtra("key");
        titleMid.setText(searchKey);
        fragmentList = new ArrayList<>();
        SearchNewsResultFragment searchNewsResultFragment = new SearchNewsResultFragment(searchKey);
        SearchPersonResultFragment searchPersonResultFragment = new SearchPersonResultFragment(searchKey);
        fragmentList.add(searchNewsResultFragment);
        fragmentList.add(searchPersonResultFragment);
        viewPagerAdapter = new SearchNewsResultFragmentViewPagerAdapter(this, getSupportFragmentManager(), fragmentList);
        // The selected tab uses mainColor at selectSize; the others use
        // newsfragment_unselect_color at unSelectSize.
        slidingTab.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.mainColor), getResources().getColor(R.color.newsfragment_unselect_color)).setSize(selectSize, unSelectSize));
        slidingTab.setScrollBar(new MyColorBar(this, R.drawable.shape_main_cursor_bg, 6, 150));//设置滚动条的颜色
        // Links the tab strip to the pager; the adapter set next supplies both the tab views and
        // the fragments.
        indicatorViewPager = new IndicatorViewPager(slidingTab, vpSearchResultView);
        indicatorViewPager.setAdapter(viewPagerAdapter);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
