/*
 * Runs a points mall screen: a header showing the user's point balance, three tabbed child pages
 * (exchange, lottery, auction) in a ViewPager, and a bottom popup that lists point tasks. The
 * balance in userIntegral is shared state. It is first read from the stored user, then refreshed
 * by login events, by loadIntegral after a child page asks, and by a successful sign-in, and it is
 * pushed into the exchange and lottery pages. selectName records the selected tab, so that tab
 * changes and the pages' data-size callbacks can agree on whether the empty background tv_bg
 * shows. The notes task goes through a permission check and then into a new post or a saved draft,
 * chosen by a stored draft flag.
 */
package com.dordatec.androidproject.fragment.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.activity.me.PointListActivity;
import com.dordatec.androidproject.activity.web.EventsWebViewActivity;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.fragment.integral.AuctionFragment;
import com.dordatec.androidproject.fragment.integral.ExchangeRecyclerviewFragment;
import com.dordatec.androidproject.fragment.integral.ICallBack;
import com.dordatec.androidproject.fragment.integral.LotteryFragment;
import com.dordatec.androidproject.model.EventLoginSaveUser;
import com.dordatec.androidproject.model.IntegrationTask;
import com.dordatec.androidproject.model.IntegrationTaskData;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.SignInData;
import com.dordatec.androidproject.model.Topic;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralRulesDialogView;
import com.dordatec.androidproject.view.SignInDialog;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Product;
import com.dordatec.core.model.TagGroup;
import com.dordatec.core.util.ACache;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.DownloadProgress;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the header views and for most controls in the task popup,
 * dispatching on view id in onClick.
 */
public class PointsMallFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Public numbering of the three shop kinds, 1 to 3, in the same order as the tabs built in
     * init.
     */
    public static final int SHOPTYPE_EXCHANG = 1;
    public static final int SHOPTYPE_LOTTERY = 2;
    public static final int SHOPTYPE_AUCTION = 3;

    AppBarLayout mAppBarLayout;

    TabLayout tabLayout;
    ViewPager mPagerView;
    LinearLayout ll_mid;

    /**
     * Parallel lists: the title at index i labels the fragment at index i, and both go to the
     * pager adapter together.
     */
    List<String> mTitleList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * True while the collapsed styling is applied, so backgrounds are reset only when the scroll
     * crosses the threshold, not on every offset event.
     */
    private boolean mIsTheTitleVisible = false;

    /**
     * Fraction of the app bar's scroll range at which collapsed styling starts; with a range of
     * 300px, an offset of -270 gives 0.9 and switches it on.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;

    TextView tv_integral;
    TextView tv_bg, tv_check_in;
    IntegralRulesDialogView mIntegralRulesDialogView;
    private PopupWindow popupWindow;
    /**
     * Cached point balance; stays 0 until a stored user or a server response supplies one.
     */
    int userIntegral;
    /**
     * Set to 1 by the notes task before the permission check; toTestColor opens the new-post
     * picker only when it is 1.
     */
    private int type = 1;
    private int navigationHeight;

    LazyFragmentPagerAdapter lazyFragmentPagerAdapter;
    ExchangeRecyclerviewFragment mExchangeFragment;
    LotteryFragment mLotteryFragment;
    AuctionFragment mAuctionFragment;
    User mUser;
    private TextView ruleTxt;


    @Override
    protected int getContentView() {
        // Layout inflated by the base fragment for this screen.
        return R.layout.fragment_main_points_mall;
    }

    /**
     * Delivered on the main thread by EventBus after init registers this fragment; keeps the
     * header and child pages in step with login and logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLoginSaveUser user) {
        AppLogUtils.e("PointsMallFragment EventLoginSaveUser:" + user.login);
        // On login, reload the stored user; a missing user or null integral keeps the previous
        // balance. Only the exchange and lottery pages receive it, since the auction page takes no
        // balance.
        if (user.login) {
            mUser = SharedUtils.getUser(getContext());
            if (null != mUser && null != mUser.userIntegral) {
                userIntegral = mUser.userIntegral;
            }
            tv_integral.setText(String.valueOf(userIntegral));
            mExchangeFragment.setUserIntegral(userIntegral);
            mLotteryFragment.setUserIntegral(userIntegral);
        } else {
            // On logout only the label shows 0; userIntegral and the child pages keep their last
            // value.
            mUser = null;
            tv_integral.setText(String.valueOf(0));
        }
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Registered first so login events reach onMessageEvent while this fragment is alive.
        EventBus.getDefault().register(this);
        View statusBarView = view.findViewById(R.id.status_bar);
        // Sizes the spacer under the status bar to the status bar height on Lollipop and later,
        // and to 0 before.
        WidgetUtils.setWidgetHeight(statusBarView, Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : ScreenUtils.getStatusBarHeight());
        view.findViewById(R.id.rl_points_collection).setOnClickListener(this);
        view.findViewById(R.id.rl_share).setOnClickListener(this);
        mAppBarLayout = view.findViewById(R.id.appbar);
        ll_mid = view.findViewById(R.id.ll_mid);
        tv_bg = (TextView) view.findViewById(R.id.tv_bg);
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // tv_bg fills the screen height minus 100dp; at density 3 on a 1920px screen that is 1920
        // - 300 = 1620px.
        int dp2px = ScreenUtils.dp2px(getContext(), 30 + 70 + 0);
        int bgHeight = screenHeight - dp2px;
        WidgetUtils.setWidgetHeight(tv_bg, bgHeight);
        ruleTxt = (TextView) view.findViewById(R.id.tv_rule);
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        mPagerView = (ViewPager) view.findViewById(R.id.pager);
        tv_integral = (TextView) view.findViewById(R.id.tv_integral);
        tv_integral.setOnClickListener(this);
        // Initial balance from the stored user; with no user or a null integral it stays 0.
        mUser = SharedUtils.getUser(getContext());
        if (null != mUser && null != mUser.userIntegral) {
            userIntegral = mUser.userIntegral;
        }
        // Title order must match the fragment order added to mFragmentList below, and
        // updateTabView matches tabs by these exact strings.
        mTitleList.add("兑换");
        mTitleList.add("抽奖");
        mTitleList.add("竞拍");
        mExchangeFragment = ExchangeRecyclerviewFragment.newInstance();
        mExchangeFragment.setUserIntegral(userIntegral);
        // getIntegral lets the exchange page ask for a fresh balance. dataSize reports that its
        // data count is known, and it changes tv_bg only while the exchange tab is the selected
        // one.
        mExchangeFragment.setCallBack(new ICallBack() {
            @Override
            public void getIntegral() {
                loadIntegral();
            }

            @Override
            public void dataSize() {
                if (selectName.equals("兑换")) {
                    if (mExchangeFragment.getDataSize() <= 0) {
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        tv_bg.setVisibility(View.GONE);
                    }
                }
            }
        });
        mLotteryFragment = LotteryFragment.newInstance();
        mLotteryFragment.setUserIntegral(userIntegral);
        // Same wiring as the exchange page, gated on the lottery tab being selected.
        mLotteryFragment.setCallBack(new ICallBack() {
            @Override
            public void getIntegral() {
                loadIntegral();
            }

            @Override
            public void dataSize() {
                if (selectName.equals("抽奖")) {
                    if (mLotteryFragment.getDataSize() <= 0) {
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        tv_bg.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The auction page gets no balance and no callback; when its tab is selected, tv_bg is
        // shown regardless of its data.
        mAuctionFragment = AuctionFragment.newInstance("");
        tv_integral.setText(String.valueOf(userIntegral));
        mFragmentList.add(mExchangeFragment);
        mFragmentList.add(mLotteryFragment);
        mFragmentList.add(mAuctionFragment);
        //viewPager控件的ViewPagerAdapter
        lazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
        lazyFragmentPagerAdapter.setTitleColor(true);
        mPagerView.setAdapter(lazyFragmentPagerAdapter);
        tabLayout.setupWithViewPager(mPagerView);
        // setupWithViewPager must run first because it creates the tabs. Each tab then gets the
        // adapter's custom view, which updateTabView expects to contain mTv_Title.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            tabAt.setCustomView(lazyFragmentPagerAdapter.getTabView(i, getContext()));
        }
        // Adds the tab listener and the rule link after the custom tab views exist.
        initClick();
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Percentage is |offset| / range: offset is 0 when fully expanded and -range when
                // fully collapsed, giving 0.0 to 1.0.
                int range = appBarLayout.getTotalScrollRange();
                float mOffsetPercent = (float) Math.abs(offset) / range;
                handleToolbarTitleVisibility(mOffsetPercent);
            }
        });
        // Reads the platform's navigation bar height dimension by resource name from the android
        // package.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationHeight = getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * At 90% collapse or more, the pager gets the white shape background and the middle bar turns
     * white. Below that, both return to the window color, and each change happens once per
     * crossing because of mIsTheTitleVisible.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                mPagerView.setBackgroundResource(R.drawable.bg_shape_white_shise);
                ll_mid.setBackgroundColor(getResources().getColor(R.color.white));
                mIsTheTitleVisible = true;
            }
        } else {
            if (mIsTheTitleVisible) {
                mPagerView.setBackgroundColor(getResources().getColor(R.color.window));
                ll_mid.setBackgroundColor(getResources().getColor(R.color.window));
                mIsTheTitleVisible = false;
            }
        }
    }

    /**
     * Title of the selected tab. It starts on the first tab to match the pager's first page, and
     * the data-size callbacks read it.
     */
    private String selectName = "兑换";

    /**
     * For the selected tab, picks tv_bg visibility from that page's data and enlarges the title
     * (25sp, 2dp top margin). For an unselected tab, it shrinks the title (13sp, 15dp top margin).
     * Both states stay fake-bold.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        View view = tab.getCustomView();
        TextView mTv_Title = (TextView) view.findViewById(R.id.mTv_Title);
        if (isSelect) {
            if ("兑换".equals(mTv_Title.getText().toString())) {
                selectName = "兑换";
                // A null fragment or an empty data set shows the empty background; any data hides
                // it.
                if (null != mExchangeFragment && mExchangeFragment.getDataSize() > 0) {
                    tv_bg.setVisibility(View.GONE);
                } else {
                    tv_bg.setVisibility(View.VISIBLE);
                }
            } else if ("抽奖".equals(mTv_Title.getText().toString())) {
                selectName = "抽奖";
                if (null != mLotteryFragment && mLotteryFragment.getDataSize() > 0) {
                    tv_bg.setVisibility(View.GONE);
                } else {
                    tv_bg.setVisibility(View.VISIBLE);
                }
            } else if ("竞拍".equals(mTv_Title.getText().toString())) {
                // The auction tab shows tv_bg without consulting its page.
                selectName = "竞拍";
                tv_bg.setVisibility(View.VISIBLE);
            }
            mTv_Title.getPaint().setFakeBoldText(true);
            mTv_Title.setTextSize(25);
            // New layout params are built each time so the top margin moves the title down when it
            // is small and up when it is large.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, ScreenUtils.dp2px(getContext(), 2), 0, 0);
            mTv_Title.setLayoutParams(lp);
        } else {
            mTv_Title.getPaint().setFakeBoldText(true);
            mTv_Title.setTextSize(13);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, ScreenUtils.dp2px(getContext(), 15), 0, 0);
            mTv_Title.setLayoutParams(lp);
        }
    }

    /**
     * Tab selection drives updateTabView; the rule label opens a web page.
     */
    private void initClick() {
        TabSelectedListener tabSelectedListener = new TabSelectedListener();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        ruleTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rule page URL comes from shared preferences.
                SwitchUtils.toWebViewIncludeBarActivity(getContext(), "积分规则", SharedUtils.getRuleUrl(getContext()));
            }
        });
    }

    /**
     * Forwards select and unselect to updateTabView; reselecting a tab changes nothing.
     */
    private class TabSelectedListener implements TabLayout.OnTabSelectedListener {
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


    }

    /**
     * Fetches the user's data from the server and stores the returned integral as the shared
     * balance, then hands it to the exchange and lottery pages.
     */
    private void loadIntegral() {
        mApiUtils.getMyData(new DialogCallback<MyData>(getContext(), false) {
            @Override
            public void onResponse(MyData t) {
                userIntegral = t.userIntegral;
                mExchangeFragment.setUserIntegral(userIntegral);
                mLotteryFragment.setUserIntegral(userIntegral);
                // A null activity means the fragment is detached, so the label update is skipped;
                // the stored balance and pages were already updated.
                if (null == getActivity()) {
                    return;
                }
                // The label is set through runOnUiThread so the view is touched on the main thread
                // whichever thread runs the callback.
                getActivity().runOnUiThread(new Runnable() {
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

    /**
     * Does nothing if the popup is already open, so repeated taps on the points box do not stack
     * popups.
     */
    private void openPopupWindow(View parent, List<IntegrationTask> list) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_points_popupwindow, null);
        // Full width and screen height minus 140dp; at density 3 on a 1920px screen that is 1920 -
        // 420 = 1500px.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(getContext(), 140));
        // A non-null background lets outside touches dismiss the popup on older platform versions,
        // together with setOutsideTouchable below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置取得焦点
        popupWindow.setFocusable(true);
        //设置点击其他地方取消弹窗
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        // Shown at the bottom of the window that holds the clicked view.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        // Dismissing by any route restores full window opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Binds the views first, then dims the activity window to 40% opacity while the popup is
        // open.
        setOnPopupViewClick(contentView, list);
        this.setBackgroundAlpha(0.4f);
    }

    /**
     * Every listener here is this fragment's onClick. tv_check_in is kept in a field so the
     * sign-in response can relabel it.
     */
    private void setOnPopupViewClick(View popupView, List<IntegrationTask> list) {
        ImageView iv_exit = popupView.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);

        RelativeLayout rl_bind_phone = popupView.findViewById(R.id.rl_bind_phone);
        TextView tv_bind_phone = popupView.findViewById(R.id.tv_bind_phone);
        tv_bind_phone.setOnClickListener(this);

        tv_check_in = popupView.findViewById(R.id.tv_check_in);
        tv_check_in.setOnClickListener(this);

        DownloadProgress progress_like = popupView.findViewById(R.id.progress_like);
        TextView tv_go_like = popupView.findViewById(R.id.tv_go_like);
        tv_go_like.setOnClickListener(this);

        DownloadProgress progress_comment = popupView.findViewById(R.id.progress_comment);
        TextView tv_go_comment = popupView.findViewById(R.id.tv_go_comment);
        tv_go_comment.setOnClickListener(this);

        DownloadProgress progress_notes = popupView.findViewById(R.id.progress_notes);
        TextView tv_go_notes = popupView.findViewById(R.id.tv_go_notes);
        tv_go_notes.setOnClickListener(this);

        TextView tv_like_count = popupView.findViewById(R.id.tv_like_count);
        TextView tv_comment_count = popupView.findViewById(R.id.tv_comment_count);
        TextView tv_notes_ount = popupView.findViewById(R.id.tv_notes_ount);

        // Listeners are attached before the task loop, because setOnClickListener makes a view
        // clickable again, and the loop's setClickable(false) must come last to disable finished
        // tasks.
        TextView tv_buy_beauty = popupView.findViewById(R.id.tv_buy_beauty);
        tv_buy_beauty.setOnClickListener(this);
        TextView tv_featured = popupView.findViewById(R.id.tv_featured);
        TextView tv_invite_friends = popupView.findViewById(R.id.tv_invite_friends);
        tv_invite_friends.setOnClickListener(this);
        // A null list leaves the popup as the layout defines it; unknown task keys are ignored by
        // the switch.
        if (null != list) {
            for (IntegrationTask task : list) {
                switch (task.getTaskkey()) {
                    case "bindPhone":
                        // Status true means done: the bind-phone row hides, and action buttons
                        // turn gray and stop taking clicks; false keeps them red and clickable.
                        rl_bind_phone.setVisibility(task.getStatus() ? View.GONE : View.VISIBLE);
                        break;
                    case "sign":
                        tv_check_in.setText(task.getButtonname());
                        tv_check_in.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_check_in.setClickable(!task.getStatus());
                        break;
                    case "like":
                        tv_go_like.setText(task.getButtonname());
                        tv_go_like.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_go_like.setClickable(!task.getStatus());
                        // Count in red, then "/" and the target. With count 3 and target 5, the
                        // label reads 3/5 and the progress is div(3, 5, 2) * 100 = 0.60 * 100 =
                        // 60.
                        String likeCount = "<font color=\"#C62E24\">" + task.getCount() + "</font>";
                        tv_like_count.setText(Html.fromHtml(likeCount + "/" + task.getTasksum()));
                        progress_like.setmProgress(div(task.getCount(), task.getTasksum(), 2) * 100);
                        break;
                    case "comment":
                        tv_go_comment.setText(task.getButtonname());
                        tv_go_comment.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_go_comment.setClickable(!task.getStatus());
                        String commentCount = "<font color=\"#C62E24\">" + task.getCount() + "</font>";
                        tv_comment_count.setText(Html.fromHtml(commentCount + "/" + task.getTasksum()));
                        progress_comment.setmProgress(div(task.getCount(), task.getTasksum(), 2) * 100);
                        break;
                    case "news":
                        tv_go_notes.setText(task.getButtonname());
                        tv_go_notes.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_go_notes.setClickable(!task.getStatus());
                        String newsCount = "<font color=\"#C62E24\">" + task.getCount() + "</font>";
                        tv_notes_ount.setText(Html.fromHtml(newsCount + "/" + task.getTasksum()));
                        progress_notes.setmProgress(div(task.getCount(), task.getTasksum(), 2) * 100);
                        break;
                    case "invite":
                        tv_invite_friends.setText(task.getButtonname());
                        tv_invite_friends.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_invite_friends.setClickable(!task.getStatus());
                        break;
                    // The featured entry gets no listener; its status only swaps text color and
                    // background (white on black when done).
                    case "handpick":
                        tv_featured.setText(task.getButtonname());
                        tv_featured.setTextColor(task.getStatus() ? getResources().getColor(R.color.white) : getResources().getColor(R.color.tc_minor));
                        tv_featured.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_black : R.drawable.shape_recomm_sw_gray_w);
                        break;
                    case "makeups":
                        tv_buy_beauty.setText(task.getButtonname());
                        tv_buy_beauty.setBackgroundResource(task.getStatus() ? R.drawable.shape_recomm_sw_gray : R.drawable.shape_recomm_sw_red);
                        tv_buy_beauty.setClickable(!task.getStatus());
                        break;
                }
            }
        }
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * 小数点后几位
     *
     * @param v1 被除数
     * @param v2 除数
     * @return 两个参数的商
     */
    public static float div(double v1, double v2, int scale) {
        // Scale is the number of decimal places; a negative value is rejected before any division.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Double.toString gives the short decimal form, so 0.1 becomes exactly 0.1 rather than its
        // binary expansion.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds half up at the given scale, so div(2, 3, 2) is 0.67. BigDecimal throws
        // ArithmeticException when v2 is 0.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    @Override
    public void onClick(View view) {
        // Header views and popup controls share this handler, so ids from both layouts are
        // switched here.
        switch (view.getId()) {
            case R.id.iv_exit:
                //退出
                dismissWindow();
                break;
            // Requires login first; once logged in, fetches the task list and opens the popup
            // anchored to the clicked view.
            case R.id.rl_points_collection:
                //点击积分框
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        getIntegralTask(view);
                    }
                });
                break;
            case R.id.rl_share:
                //邀请好友
                User user = SharedUtils.getUser(getContext());
                // Builds the invite page URL from the stored user's token and id, appended as
                // given, and the nickname, URI-encoded.
                String urlString = SharedUtils.getFissionURL(getContext()) + "?token=" + user.userToken + "&userId=" + user.userId + "&nickName=" + Uri.encode(user.userNickname);
                Intent intent = new Intent(getContext(), EventsWebViewActivity.class);
                intent.putExtra("url", urlString);
                startActivity(intent);
                break;
            // Closes the popup before opening the login screen with mode 1.
            case R.id.tv_bind_phone:
                dismissWindow();
                SwitchUtils.toLogin(getContext(), 1);
                break;

            case R.id.tv_check_in:
                //签到
                mApiUtils.sign(new DialogCallback<SignInData>(getContext()) {
                    @Override
                    public void onResponse(SignInData t) {
                        view.setBackgroundResource(R.drawable.shape_recomm_sw_gray);
                        mUser = SharedUtils.getUser(getContext());
                        if (null != mUser && null != mUser.userIntegral) {
                            userIntegral = mUser.userIntegral;
                        }
                        // A reward that is not a number is swallowed here, so the result dialog
                        // and the relabel still happen. An empty reward leaves the balance as
                        // loaded.
                        try {
                            if (!TextUtils.isEmpty(t.getSiginIntegral())) {
                                userIntegral += Integer.valueOf(t.getSiginIntegral());
                                tv_integral.setText(String.valueOf(userIntegral));
                                mUser.userIntegral = userIntegral;
                                SharedUtils.saveUser(getContext(), mUser);
                            }
                        } catch (Exception e) {

                        }
                        SignInDialog mSignInDialog = new SignInDialog(getActivity(), t);
                        mSignInDialog.show();
                        tv_check_in.setText("已签到");
                    }
                });
                break;
            // Like and comment both close the popup and switch the main screen to index 3.
            case R.id.tv_go_like:

                //去点赞
                dismissWindow();
                SwitchUtils.toMain(getContext(), 3);
                break;
            case R.id.tv_go_comment:
                //去评论
                if (null != getContext()) {
                    dismissWindow();
                    SwitchUtils.toMain(getContext(), 3);
                }
                break;
            // Sets the mode for toTestColor, then checks permissions before any post screen opens.
            case R.id.tv_go_notes:
                //去笔记
                type = 1;
                checkPermission();
                break;
            // Switches the main screen to index 6, then closes the popup.
            case R.id.tv_buy_beauty:
                if (null != getContext()) {
                    SwitchUtils.toMain(getContext(), 6);
                    dismissWindow();
                }
                break;
            // Same invite page as the share header, after closing the popup and showing a short
            // toast.
            case R.id.tv_invite_friends:
                //邀请好友
                dismissWindow();
                Toast.makeText(getContext(), "邀请好友", Toast.LENGTH_SHORT).show();
                User user1 = SharedUtils.getUser(getContext());
                String urlString1 = SharedUtils.getFissionURL(getContext()) + "?token=" + user1.userToken + "&userId=" + user1.userId + "&nickName=" + Uri.encode(user1.userNickname);
                Intent intent1 = new Intent(getContext(), EventsWebViewActivity.class);
                intent1.putExtra("url", urlString1);
                startActivity(intent1);
                break;
            case R.id.tv_integral:
                //我的积分
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        startActivity(new Intent(getContext(), PointListActivity.class));
                    }
                });
                break;
        }
    }

    /**
     * Only dismisses a popup that exists and is showing, so it is harmless when none is open.
     */
    private void dismissWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Granted goes straight to posting; denied asks the system again; DENIED_TOO sends the user to
     * the settings dialog.
     */
    private void checkPermission() {
        switch (PermissionUtils.checkPermissionList(getActivity(), SplashActivity.PERMISSION_LIST)) {
            case GRANTED:
                toTestColor();
                break;
            case DENIED:
                requestPermissions(SplashActivity.PERMISSION_LIST, BaseSwitchUtils.REQUEST_CODE_PERMISSION);
                break;
            case DENIED_TOO:
                toSetting();
                break;
        }
    }

    /**
     * Dialog that cannot be cancelled by back or by an outside touch. "Go to settings" opens this
     * app's system settings page, and the other button just closes it.
     */
    private void toSetting() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(getString(R.string.app_name) + " 需要\n读写手机存储\n访问手机相机\n访问麦克风设备\n否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseSwitchUtils.toSystemAppSetting(getContext(), getContext().getPackageName());
                    }
                })
                .setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(false)
                .show()
                .setCanceledOnTouchOutside(false);
    }

    /**
     * Handles only this screen's permission request code. All granted continues to posting;
     * anything else shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            if (PermissionUtils.checkPermissionResult(grantResults)) {
                toTestColor();
            } else {
                toSetting();
            }
        }
    }

    /**
     * Draft flag 0 opens a new image/video picker (only when type is 1), 1 resumes a saved image
     * draft, 2 resumes a saved video draft, and other values open nothing. The popup is dismissed
     * in every case.
     */
    private void toTestColor() {
        int isDraft = SharedUtils.getDraft(getContext());
        switch (isDraft) {
            case 0:
                if (type == 1) {
                    SwitchUtils.toImageVideoReleaseActivity(getActivity(), false, true,
                            false, 9, 1000, 1, 1);
                }
                break;
            case 1:
                toImageRelease();
                break;
            case 2:
                toVideoRelease();
                break;
        }
        dismissWindow();
    }

    /**
     * Rebuilds an image draft from JSON strings in ACache. The file list must parse to a non-null
     * list, because it is copied with new ArrayList.
     */
    private void toImageRelease() {
        ACache aCache = ACache.get(getContext());
        List<Product> picture_take_products = com.alibaba.fastjson.JSON.parseArray(aCache.getAsString("mProductList"), Product.class);
        List<ImageItem> picture_take_imageItem = com.alibaba.fastjson.JSON.parseArray(aCache.getAsString("mFileList"), ImageItem.class);
        final ArrayList<ImageItem> mImageItems = new ArrayList<>(picture_take_imageItem);
        List<TagGroup> tagGroupList = com.alibaba.fastjson.JSON.parseArray(aCache.getAsString("taggroup"), TagGroup.class);
        ArrayList<List<TagGroup>> mTagGroups = new ArrayList<>();
        ArrayList<List<Product>> mProducts = new ArrayList<>();
        String contentString = aCache.getAsString("content");
        // Builds one tag list and one product list per image, so the indexes line up. The first
        // image gets every cached tag and product; the rest get empty lists. With 3 images, tags
        // become [cached, [], []].
        for (int i = 0; i < picture_take_imageItem.size(); i++) {
            List<TagGroup> tagGrouplists = new ArrayList<>();
            List<Product> productListlists = new ArrayList<>();
            if (i == 0) {
                mTagGroups.add(tagGroupList == null ? tagGrouplists : new ArrayList<>(tagGroupList));
                mProducts.add(picture_take_products == null ? productListlists : new ArrayList<>(picture_take_products));
            } else {
                mTagGroups.add(tagGrouplists);
                mProducts.add(productListlists);
            }
        }

        // Topic text is set only when a non-empty topic was cached.
        Topic topic = new Topic();
        String topicData = aCache.getAsString("topic");
        if (!TextUtils.isEmpty(topicData)) {
            topic.topicContent = topicData;
        }
        SwitchUtils.toReleaseImageNews(getContext(), mImageItems, mTagGroups, mProducts, topic, contentString);
    }

    /**
     * Rebuilds a video draft from ACache; missing products become an empty list.
     */
    private void toVideoRelease() {
        ACache aCache = ACache.get(getContext());
        List<ImageItem> picture_take_imageItemList = com.alibaba.fastjson.JSON.parseArray(aCache.getAsString("mFileList"), ImageItem.class);
        final ArrayList<ImageItem> imageItems = new ArrayList<>(picture_take_imageItemList);
        List<Product> picture_take_tagGroupList = com.alibaba.fastjson.JSON.parseArray(aCache.getAsString("mProductList"), Product.class);
        final ArrayList<Product> products = new ArrayList<>();
        if (picture_take_tagGroupList != null) {
            products.addAll(picture_take_tagGroupList);
        }
        Topic topic = new Topic();
        String topicData = aCache.getAsString("topic");
        if (!TextUtils.isEmpty(topicData)) {
            topic.topicContent = topicData;
        }
        String contentString = aCache.getAsString("content");
        String videoTimeString = aCache.getAsString("videoTime");
        // An empty cached video time passes 0; any other value must parse as an integer.
        SwitchUtils.toReleaseVideoNews(getContext(), imageItems, products, topic, TextUtils.isEmpty(videoTimeString) ? 0 : Integer.valueOf(videoTimeString), contentString);
    }

    /**
     * Fetches the task list in the background; on success, the list opens the popup anchored to
     * the given view.
     */
    private void getIntegralTask(View parent) {
        mApiUtils.integralTask(new BackstageCallback<IntegrationTaskData>(getContext()) {

            @Override
            public void onResponse(IntegrationTaskData t) {
                openPopupWindow(parent, t.getData());
            }

            // Failure handling is left entirely to the base callback; no popup opens.
            @Override
            public void onFailure(boolean isNetError) {
                super.onFailure(isNetError);
            }
        });
    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the hosting activity's window, where 1.0 is opaque and 0.4 dims it.
        // The attributes must be set back for the change to show, and an attached activity is
        // required.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }

    @Override
    protected void load(boolean isFirst) {
    }

    @Override
    protected String getViewName() {
        // Screen name reported to the base fragment.
        return "主页积分";
    }

}
