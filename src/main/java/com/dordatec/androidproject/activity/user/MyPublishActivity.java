/*
 * Shows two tabs, published items and drafts, each a fragment in a ViewPager whose tab strip is a
 * ScrollIndicatorView. IndicatorViewPager links the strip to the pager and takes the adapter built
 * from the fragment list. Tab text changes color and size as the selection moves.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.newadapter.MyTalentPublishViewPagerAdapter;
import com.dordatec.androidproject.fragment.mypublish.MyDraftFragment;
import com.dordatec.androidproject.fragment.mypublish.MyPublishFragment;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class MyPublishActivity extends BaseActivity {

    @BindView(R.id.sliding_tab)
    ScrollIndicatorView slidingTab;
    @BindView(R.id.vp_talent_publish_view)
    ViewPager vpTalentPublishView;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Tab text size for unselected tabs; the selected size is derived from it.
     */
    float unSelectSize = 17;
    /**
     * 17 times 1.1 gives 18.7 for the selected tab.
     */
    float selectSize = unSelectSize * 1.1f;
    private MyTalentPublishViewPagerAdapter adapter;
    private List<Fragment> fragmentList;
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_my_publish);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        fragmentList = new ArrayList<>();
        MyPublishFragment myPublishFragment = new MyPublishFragment();
        MyDraftFragment myDraftFragment = new MyDraftFragment();

        // The order of this list sets the page order, so the published page comes before drafts.
        fragmentList.add(myPublishFragment);
        fragmentList.add(myDraftFragment);

        //视图切换适配器
        adapter = new MyTalentPublishViewPagerAdapter(this, getSupportFragmentManager(), fragmentList);
        // Sets how tab text blends between the main color and the unselected color, and between
        // 18.7 and 17, as the selection changes.
        slidingTab.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.mainColor), getResources().getColor(R.color.newsfragment_unselect_color))
                .setSize(selectSize, unSelectSize));
        slidingTab.setScrollBar(new MyColorBar(MyPublishActivity.this, R.drawable.shape_main_cursor_bg, 6, 300));
        // The indicator and pager must be linked before the adapter is set, since setAdapter is
        // called on this link object.
        indicatorViewPager = new IndicatorViewPager(slidingTab, vpTalentPublishView);
        indicatorViewPager.setAdapter(adapter);
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
