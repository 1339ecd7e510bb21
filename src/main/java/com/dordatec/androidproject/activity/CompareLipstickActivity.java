/*
 * Shows the comparison as four swipeable pages: three HaibaoFragment pages constructed with 1, 2
 * and 3, and a CepingFragment. IndicatorViewPager keeps a scrolling tab strip in step with the
 * ViewPager. The activity reads no intent data. The only click it handles is the back button,
 * which closes it.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.CompareFragmentViewPagerAdapter;
import com.dordatec.androidproject.fragment.compare.CepingFragment;
import com.dordatec.androidproject.fragment.compare.HaibaoFragment;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyColorBar;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;

public class CompareLipstickActivity extends BaseActivity {

    float unSelectSize = 17;
    /**
     * The selected tab text is 10% larger than the rest: 17 × 1.1 = 18.7.
     */
    float selectSize = unSelectSize * 1.1f;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.sliding_tab)
    ScrollIndicatorView slidingTab;
    @BindView(R.id.vp_compare_view)
    ViewPager vpCompareView;

    private IndicatorViewPager indicatorViewPager;
    private CompareFragmentViewPagerAdapter adapter;
    private List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_compare_lipstick);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);

        titleMid.setText("对比");

        // List order is page and tab order: indices 0–2 are the HaibaoFragment pages and index 3
        // is the CepingFragment.
        fragmentList = new ArrayList<>();
        HaibaoFragment haibaoFragment1 = new HaibaoFragment(1);
        HaibaoFragment haibaoFragment2 = new HaibaoFragment(2);
        HaibaoFragment haibaoFragment3 = new HaibaoFragment(3);
        CepingFragment cepingFragment = new CepingFragment();
        fragmentList.add(haibaoFragment1);
        fragmentList.add(haibaoFragment2);
        fragmentList.add(haibaoFragment3);
        fragmentList.add(cepingFragment);

        // Child fragment manager of this activity, so the pages follow its lifecycle.
        adapter = new CompareFragmentViewPagerAdapter(this, this.getSupportFragmentManager(), fragmentList);

        // Tab text fades between mainColor for the selected tab and newsfragment_unselect_color
        // for the others, and scales between 18.7 and 17.
        slidingTab.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.mainColor), getResources().getColor(R.color.newsfragment_unselect_color)).setSize(selectSize, unSelectSize));
        slidingTab.setScrollBar(new MyColorBar(this, R.drawable.shape_main_cursor_bg, 6, 160));
        // The adapter is set on IndicatorViewPager rather than on the ViewPager directly, so the
        // tabs and the pages come from one source and stay aligned.
        indicatorViewPager = new IndicatorViewPager(slidingTab, vpCompareView);
        indicatorViewPager.setAdapter(adapter);
    }

    @OnClick({R.id.title_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                this.finish();
                break;
        }
    }
}
