/*
 * Runs a points mall screen whose three tabbed pages (exchange, lottery, auction) sit in a
 * ViewPager under a header showing the user's points balance. init reads the starting balance from
 * the launching intent, hands it to the exchange and lottery fragments, and registers callbacks so
 * either fragment can ask the activity to refetch the balance. loadIntegral then writes the fresh
 * value into the userIntegral field, both fragments and the header text, while onResume overwrites
 * the header with the balance held in the stored user. Header buttons open a login-gated posting
 * flow, a share web page built from user fields and a rules web page.
 */
package com.dordatec.androidproject.activity.integral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.web.EventsWebViewActivity;
import com.dordatec.androidproject.activity.web.WebViewIncludeBarActivity;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.fragment.integral.AuctionFragment;
import com.dordatec.androidproject.fragment.integral.ExchangeRecyclerviewFragment;
import com.dordatec.androidproject.fragment.integral.ICallBack;
import com.dordatec.androidproject.fragment.integral.LotteryFragment;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralRulesDialogView;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class IntegralMallActivity extends BaseActivity {
    TabLayout tabLayout;
    List<String> mTitleList = new ArrayList<>();
    LazyFragmentPagerAdapter lazyFragmentPagerAdapter;
    List<Fragment> mFragmentList = new ArrayList<>();
    TextView tv_integral,tv_send,tv_share;
    public static final int SHOPTYPE_EXCHANG = 1;
    public static final int SHOPTYPE_LOTTERY = 2;
    public static final int SHOPTYPE_AUCTION = 3;
    /**
     * Balance shared by init, onResume-independent header updates and loadIntegral; loadIntegral
     * writes it from the network callback and then reads it inside a UI-thread Runnable.
     */
    int userIntegral;
    ViewPager mPagerView;
    ExchangeRecyclerviewFragment mExchangeFragment;
    LotteryFragment mLotteryFragment;
    AuctionFragment mAuctionFragment;
    IntegralRulesDialogView mIntegralRulesDialogView;
    private TextView ruleTxt;
    @Override
    protected int getContentView() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected String getViewName() {
        return "积分商城";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBar(getWindow());
        SystemUtils.setNewsStatusBarTextColor(getWindow(), false);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        ruleTxt = (TextView) findViewById(R.id.tv_rule);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // GRAVITY_FILL spreads the three tabs evenly across the TabLayout width instead of packing
        // them at the start.
        tabLayout.setTabGravity(tabLayout.GRAVITY_FILL);
        mPagerView = (ViewPager) findViewById(R.id.pager);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        Intent intent = getIntent();
        // Callers must attach a Bundle under "data"; without it getBundleExtra returns null and
        // the next line throws, while a bundle lacking "user_integral" just yields 0.
        Bundle bundle = intent.getBundleExtra("data");
        userIntegral = bundle.getInt("user_integral");
        // Titles are paired with fragments by index, so this order must match the add order of
        // mFragmentList below.
        mTitleList.add("兑换");
        mTitleList.add("抽奖");
        mTitleList.add("竞拍");
        mExchangeFragment = ExchangeRecyclerviewFragment.newInstance();
        mExchangeFragment.setUserIntegral(userIntegral);
        // Only getIntegral does work: it triggers a server refetch whose result is pushed back
        // into this fragment and the lottery one; dataSize is ignored.
        mExchangeFragment.setCallBack(new ICallBack() {
            @Override
            public void getIntegral() {
                loadIntegral();
            }

            @Override
            public void dataSize() {

            }
        });
        mLotteryFragment = LotteryFragment.newInstance();
        mLotteryFragment.setUserIntegral(userIntegral);
        mLotteryFragment.setCallBack(new ICallBack() {
            @Override
            public void getIntegral() {
                loadIntegral();
            }

            @Override
            public void dataSize() {

            }
        });
        // The auction page gets neither the starting balance nor a callback, so it is never told
        // about balance changes.
        mAuctionFragment = AuctionFragment.newInstance("");
        // Shows the intent's balance until onResume or loadIntegral replaces it.
        tv_integral.setText(String.valueOf(userIntegral));
        mFragmentList.add(mExchangeFragment);
        mFragmentList.add(mLotteryFragment);
        mFragmentList.add(mAuctionFragment);
        lazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);

        lazyFragmentPagerAdapter.setTitleColor(true);
        mPagerView.setAdapter(lazyFragmentPagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views can only be
        // attached after this call or they would be discarded.
        tabLayout.setupWithViewPager(mPagerView);
        // updateTabView later looks up mTv_Title inside each custom view, so the views from
        // getTabView must contain that id.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(lazyFragmentPagerAdapter.getTabView(i, this));
        }
        // The selection listener is added after the tabs exist, so the tab selected during setup
        // is not passed through updateTabView here.
        initClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = SharedUtils.getUser(this);
        // onResume runs after init, so whenever a stored user has a balance it replaces the intent
        // value; with no user or a null balance the current text stays.
        if (user != null && user.userIntegral != null) {
            tv_integral.setText(String.valueOf(user.userIntegral));
        }
    }

    private void initClick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Posting is gated by login: the release selector opens only from the login
                // listener's onResult.
                SwitchUtils.toLoginWithIntercept(IntegralMallActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toReleaseSelector(IntegralMallActivity.this, "");
                    }
                });
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Assumes a stored user exists; a null user would throw on the field reads below.
                User user = SharedUtils.getUser(IntegralMallActivity.this);
                // Only the nickname is URI-encoded; token and id are appended as is, e.g. base
                // "?token=abc&userId=7&nickName=" followed by the encoded name.
                String url = SharedUtils.getFissionURL(IntegralMallActivity.this) + "?token=" + user.userToken + "&userId=" + user.userId + "&nickName=" + Uri.encode(user.userNickname);
                Intent intent = new Intent(IntegralMallActivity.this, EventsWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        ruleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(IntegralMallActivity.this, WebViewIncludeBarActivity.class);
                intent.putExtra("title", "积分获得规则");
                // The rules page URL comes from shared storage rather than being built here.
                intent.putExtra("url", SharedUtils.getRuleUrl(IntegralMallActivity.this));
                startActivity(intent);
            }
        });
    }

    /**
     * Selected tabs get 25sp text with a 2dp top margin, unselected ones 13sp with a 15dp top
     * margin; both branches set fake bold, so weight never differs, only size and offset.
     * setTextSize(int) is in sp, while margins are converted to pixels through dp2px.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView title = (TextView) tab.getCustomView().findViewById(R.id.mTv_Title);
        if (isSelect) {
            title.getPaint().setFakeBoldText(true);
            title.setTextSize(25);
            // A new LayoutParams replaces whatever the custom view had, so any other layout
            // settings on the title are dropped on each toggle.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(this, 2), 0, 0);
            title.setLayoutParams(params);
        } else {
            title.getPaint().setFakeBoldText(true);
            title.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(this, 15), 0, 0);
            title.setLayoutParams(params);
        }
    }

    /**
     * Nothing is loaded here; the balance arrives through the intent and through loadIntegral.
     */
    @Override
    protected void load(boolean isRefresh) {

    }

    /**
     * Makes each tab exactly as wide as its text plus margin on both sides. The work is posted so
     * it runs after layout, when text widths are usually known; if a width is still 0, measure(0,
     * 0) measures unconstrained. For example, text 120px wide with margin 20 gives a tab that
     * takes 160px of the strip. The private fields slidingTabIndicator and textView are read by
     * reflection; if either is absent the exception is printed and the tabs left partly or wholly
     * unchanged.
     */
    public void setIndicatorWidth(@NonNull final TabLayout tabLayout, final int margin) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                //拿到tabLayout的slidingTabIndicator属性
                try {
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("slidingTabIndicator");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的textView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        // Padding is cleared so the tab width equals the text width with no inner
                        // space.
                        tabView.setPadding(0, 0, 0, 0);
                        //获取文字宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //加载积分
        private void loadIntegral () {
            mApiUtils.getMyData(new DialogCallback<MyData>(this, false) {
                @Override
                public void onResponse(MyData data) {
                    userIntegral = data.userIntegral;
                    mExchangeFragment.setUserIntegral(userIntegral);
                    mLotteryFragment.setUserIntegral(userIntegral);
                    // The header TextView must be touched on the UI thread; runOnUiThread runs the
                    // Runnable at once if already on it, otherwise posts it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_integral.setText(String.valueOf(userIntegral));
                        }
                    });

                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }

            });
        }

}
