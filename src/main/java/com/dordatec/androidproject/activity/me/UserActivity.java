/*
 * Shows another user's profile page. The caller passes a parcelable User, and load() fetches the
 * full profile through findUser. bindData then fills the header, up to two medal slots, the follow
 * button and a tabbed pager of fragments. Each onResume fetches the profile again and refreshes
 * only the counters and follow state through updateDate. The follow button toggles the follow
 * state and the reward button spends the signed-in user's points. Leaving by the toolbar button,
 * the home item or back goes through finishX, which hands the possibly updated user back to the
 * caller.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.fragment.OtherMakeupProductFragment;
import com.dordatec.androidproject.fragment.UserNewsFragment;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.FindUser;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.RewardIntegralDialogView;
import com.dordatec.core.model.Photo;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户主页
 */
public class UserActivity extends BaseWithBackActivity implements View.OnClickListener {
    /**
     * Placeholder shown in place of the content when a load fails or returns nothing; both of its
     * buttons hide it and call load(true).
     */
    RequestView mRequestView;
    /**
     * Hidden on an empty or failed load and made visible again by bindData and updateDate.
     */
    LinearLayout mContentView;
    ImageView mBackgroundImageView;
    CircleImageView mImageView;
    TextView mNicknameView;
    TextView mFollowView;
    TextView tv_btn_attention;
    TextView tv_btn_reward;
    TextView tv_name;
    ViewPager mPagerView;
    /**
     * tab头部
     */
    List<String> mTitleList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    LazyFragmentPagerAdapter mLazyFragmentPagerAdapter;
    TabLayout tabLayout;
    /**
     * The profile being viewed. It starts as the parcel from the intent and is replaced by the
     * fetched user. followUser flips its followFlag, and finishX returns it to the caller.
     */
    User mUser;
    TextView tv_carenum;
    TextView tv_fansnum;
    TextView tv_like;
    LinearLayout ll_more;
    LinearLayout ll_carenum;
    LinearLayout ll_fansnum;
    /**
     * Created lazily on the first reward click and reused for later clicks.
     */
    RewardIntegralDialogView mRewardIntegralDialogView;
    ImageView iv_one;
    ImageView iv_two;
    TextView tv_one;
    TextView tv_two;
    TextView tv_zwxz;
    ImageView iv_more;
    /**
     * The signed-in user read from SharedUtils. Its userIntegral is the point balance that gates
     * rewards and is reduced locally after a successful reward.
     */
    User user;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Translucent status bar so the header can draw beneath it; the status_bar view below is
        // sized to fill that strip.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_pro_back);
        tabLayout = findViewById(R.id.tablayout);
        Bundle bundle = getIntent().getBundleExtra("data");

        // The caller must pass a Bundle under "data" holding a parcelable "user". Without it, this
        // line or the later reads of mUser.userId in load and onResume throw.
        mUser = bundle.getParcelable("user");
        user= SharedUtils.getUser(this);
        // Before Lollipop the spacer height is 0, so the status_bar view collapses.
        int statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? 0 : ScreenUtils.getStatusBarHeight();
        WidgetUtils.setWidgetHeight(findViewById(R.id.status_bar), statusBarHeight);
        SystemUtils.setStatusBar(getWindow());

        tv_one = findViewById(R.id.tv_one);
        tv_two =findViewById(R.id.tv_two);

        iv_one =findViewById(R.id.iv_one);
        iv_two=findViewById(R.id.iv_two);
        tv_zwxz=findViewById(R.id.tv_zwxz);
        iv_more=findViewById(R.id.iv_more);
        tv_zwxz.setOnClickListener(this);
        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        // The toolbar back button, the home item and the system back key all route through
        // finishX, so the caller gets the result either way.
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishX();
            }
        });

        mContentView = (LinearLayout) findViewById(R.id.content);
        mBackgroundImageView = (ImageView) findViewById(R.id.background_image);
        ScreenUtils.getScreenWidth(this);
        mImageView = (CircleImageView) findViewById(R.id.image);
        // Avatar taps open the photo viewer, but only once titleImagePath has been set by
        // bindData.
        mImageView.setOnClickListener(this);
        mNicknameView = (TextView) findViewById(R.id.nickname);
        mFollowView = (TextView) findViewById(R.id.follow);
        tv_name = (TextView) findViewById(R.id.tv_name);
        mPagerView = (ViewPager) findViewById(R.id.pager);
        mFollowView.setOnClickListener(this);
        tv_btn_attention = (TextView) findViewById(R.id.tv_btn_attention);
        tv_btn_attention.setOnClickListener(this);
        tv_btn_reward = (TextView) findViewById(R.id.tv_btn_reward);
        tv_btn_reward.setOnClickListener(this);
        tv_carenum = (TextView) findViewById(R.id.tv_carenum);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_like = (TextView) findViewById(R.id.tv_like);

        ll_more = (LinearLayout) findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);

        ll_carenum = (LinearLayout) findViewById(R.id.ll_carenum);
        ll_carenum.setOnClickListener(this);

        ll_fansnum = (LinearLayout) findViewById(R.id.ll_fansnum);
        ll_fansnum.setOnClickListener(this);
    }

    @Override
    protected void load(boolean isClear) {

        // Non-null profile goes to bindData, a null one switches to the empty placeholder, and a
        // request failure switches to the fail placeholder.
        mApiUtils.findUser(mUser.userId, new DialogCallback<FindUser>(this, false) {
            @Override
            public void onResponse(FindUser findUser) {
                AppLogUtils.e(new Gson().toJson(findUser));
                if (findUser != null) {

                    bindData(findUser);
                } else {
                    mContentView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isNetworkError) {
                // The base class handling runs first, then the content is swapped for the fail
                // placeholder.
                super.onFailure(isNetworkError);
                mContentView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Image loading is paused while the screen is paused and resumed in onResume.
        GlideUtils.pauseRequest(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlideUtils.resumeRequests(this);
        // Fetches the profile again on every resume and calls updateDate only for a non-null
        // result. Failures and null results leave the page unchanged, so the counts and follow
        // state pick up changes made on screens opened from here.
        mApiUtils.findUser(mUser.userId, new DialogCallback<FindUser>(this, false) {
            @Override
            public void onResponse(FindUser findUser) {
                new Gson().toJson(findUser);
                if (findUser != null) {
                    updateDate(findUser);
                }
            }

            @Override
            public void onFailure(boolean isNetworkError) {
                super.onFailure(isNetworkError);
            }
        });
    }

    /**
     * Lighter refresh than bindData: it updates the nickname, counters and follow button, but not
     * the avatar, medals, background or tabs.
     */
    private void updateDate(FindUser findUser) {
        mUser = findUser.user;
        mUser.followFlag = findUser.user.followFlag;
        mUser.blackFlag = findUser.user.blackFlag;
        mContentView.setVisibility(View.VISIBLE);
        mNicknameView.setText(findUser.user.userNickname);
        tv_name.setText(findUser.user.userNickname);
        tv_carenum.setText(String.valueOf(findUser.followCount));
        tv_fansnum.setText(String.valueOf(findUser.fansCount));
        tv_like.setText(String.valueOf(findUser.thumbsNumber));
        // followFlag 0 means not followed, shown as " 关注" with the add icon. Any other value shows
        // "已关注" without an icon. setBounds is needed because setCompoundDrawables draws using the
        // drawable's own bounds, and an unbounded drawable is not drawn at its size.
        if (findUser.user.followFlag == 0) {
            tv_btn_attention.setBackgroundResource(R.drawable.shape_tou_shise);
            tv_btn_attention.setText(" 关注");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_attention);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_btn_attention.setCompoundDrawables(drawable, null, null, null);
            // On the signed-in user's own profile the follow button is hidden. This check runs
            // only in the not-followed branch.
            if (SharedUtils.getUser(this).userId != null && SharedUtils.getUser(this).userId.equals(mUser.userId)) {
                tv_btn_attention.setVisibility(View.GONE);
            }
        } else {
            tv_btn_attention.setText("已关注");
            tv_btn_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
            tv_btn_attention.setCompoundDrawables(null, null, null, null);
        }
        // The outlined follow view uses the divider colour and gray outline when followFlag is 1,
        // and the accent colour and pink outline for any other value.
        mFollowView.setTextColor(ContextCompat.getColor(this, findUser.user.followFlag == 1 ? R.color.divider : R.color.accent));
        mFollowView.setBackgroundResource(findUser.user.followFlag == 1 ? R.drawable.bg_rectangle_gray_hollow_4 : R.drawable.bg_rectangle_pink_hollow_4);
    }

    /**
     * 绑定数据
     */
    private void bindData(final FindUser findUser) {
        // Defaults a null balance to 0 so the reward check in onClick compares a real number
        // instead of unboxing null.
        if (user.userIntegral == null) {
            user.userIntegral = 0;
        }
        mUser = findUser.user;
        mUser.followFlag = findUser.user.followFlag;
        mUser.blackFlag = findUser.user.blackFlag;
        // Kept for the avatar click, which passes this path to the photo viewer.
        titleImagePath = findUser.user.userImage;
        mContentView.setVisibility(View.VISIBLE);
        GlideUtils.displayNormalImage(findUser.user.userImage, mImageView);
        mNicknameView.setText(findUser.user.userNickname);
        tv_name.setText(findUser.user.userNickname);
        tv_carenum.setText(String.valueOf(findUser.followCount));
        tv_fansnum.setText(String.valueOf(findUser.fansCount));
        tv_like.setText(String.valueOf(findUser.thumbsNumber));
        // Only the first two medal entries are considered. Index 0 fills tv_one/iv_one and index 1
        // fills tv_two/iv_two, each only when its number is nonzero. For example, [(type 2, number
        // 3), (type 1, number 0)] shows "x3" with the big bowl icon in slot one and leaves slot
        // two untouched.
        if (!(findUser.medalNum == null || findUser.medalNum.size() <= 0)) {
            for (int i = 0; i < findUser.medalNum.size(); i++) {
                if (i == 0 && findUser.medalNum.get(i).number != 0) {
                    bindMealData(findUser.medalNum.get(i), tv_one, iv_one);

                } else if (i == 1 && findUser.medalNum.get(i).number != 0) {
                    bindMealData(findUser.medalNum.get(i), tv_two, iv_two);
                }
            }
        }
        // bindMealData makes each text and icon pair visible together, so checking tv_one and
        // iv_two tells whether either slot was filled. When neither was, the tv_zwxz placeholder
        // is shown; tapping it also opens the medal page.
        if (tv_one.getVisibility() == View.GONE && iv_two.getVisibility() == View.GONE) {
            tv_zwxz.setVisibility(View.VISIBLE);
        }
        if (findUser.user.followFlag == 0) {
            tv_btn_attention.setBackgroundResource(R.drawable.shape_tou_shise);
            tv_btn_attention.setText(" 关注");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_add_attention);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_btn_attention.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv_btn_attention.setText("已关注");
            tv_btn_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
            tv_btn_attention.setCompoundDrawables(null, null, null, null);
        }
        mFollowView.setTextColor(ContextCompat.getColor(this, findUser.user.followFlag == 1 ? R.color.divider : R.color.accent));
        mFollowView.setBackgroundResource(findUser.user.followFlag == 1 ? R.drawable.bg_rectangle_gray_hollow_4 : R.drawable.bg_rectangle_pink_hollow_4);


        // The "发布" and "喜欢" tabs are two UserNewsFragment instances built with different
        // arguments. Users with userType 2 get a third product tab, and the tab strip is set to
        // 180dp wide for them.
        mTitleList.add("发布");
        mTitleList.add("喜欢");
        userNewsFragment = UserNewsFragment.newInstance(mUser);
        userLikeNewsFragment = UserNewsFragment.newInstance(mUser, 0, null, 8);
        mFragmentList.add(userNewsFragment);
        mFragmentList.add(userLikeNewsFragment);
        if (findUser.user.userType != null && findUser.user.userType == 2) {
            WidgetUtils.setWidgetWidth(tabLayout, ScreenUtils.dp2px(this, 180));
            mTitleList.add("商品");
            mMakeupProductFragment = OtherMakeupProductFragment.newInstance(mUser);
            mFragmentList.add(mMakeupProductFragment);
        }
        // The adapter takes the title and fragment lists in parallel, so entry i of mTitleList
        // labels entry i of mFragmentList.
        mLazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getSupportFragmentManager(), mTitleList, mFragmentList);
        mLazyFragmentPagerAdapter.setTitleColor(true);
        mPagerView.setAdapter(mLazyFragmentPagerAdapter);
        // A limit of 3 keeps every page of the at most three pages alive once created.
        mPagerView.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(mPagerView);

        //  自定义tab视图
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tabLayout.getTabCount() >= 3) {
                tab.setCustomView(mLazyFragmentPagerAdapter.getTabView(i, this, true));
            } else {
                tab.setCustomView(mLazyFragmentPagerAdapter.getTabView(i, this));
            }
        }
        // With three tabs, the third (product) tab is selected after 50 ms. Because initClick runs
        // at the end of this method, the selection listener is already registered when this fires,
        // so that tab also gets the selected styling from updateTabView.
        if (tabLayout.getTabCount() >= 3) {
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.getTabAt(2).select();
                }
            }, 50);
        }

        // The background is loaded only for a non-empty path; otherwise the layout's own
        // background stays.
        if (findUser.user.backgroundImage != null && findUser.user.backgroundImage.length() > 0) {
            GlideUtils.displayNormalImage(findUser.user.backgroundImage, mBackgroundImageView);
        }

        initClick();
    }

    /**
     * 绑定成就图标
     */
    private void bindMealData(FindUser.MedalNum medalNum, TextView tv, ImageView iv) {
        // Shows the count as "x" plus the number, for example "x3", and reveals iv_more once any
        // slot is filled.
        tv.setText("x" + String.valueOf(medalNum.number));
        tv.setVisibility(View.VISIBLE);
        iv.setVisibility(View.VISIBLE);
        iv_more.setVisibility(View.VISIBLE);
        // medalType 1 to 4 each pick an icon. Any other type leaves whatever image the view
        // already had.
        switch (medalNum.medalType) {
            case 1:
                iv.setImageResource(R.mipmap.ic_talent);
                break;
            case 2:
                iv.setImageResource(R.mipmap.ic_big_bowl);
                break;
            case 3:
                iv.setImageResource(R.mipmap.ic_superstar);
                break;
            case 4:
                iv.setImageResource(R.mipmap.ic_leader);
                break;
        }
    }

    /**
     * Reacts only to selection changes; reselecting the current tab does nothing.
     */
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
    }

    /**
     * Needs the custom tab view set in bindData, since it looks up mTv_Title inside it. The
     * selected title becomes 25sp with a 2dp top margin, and an unselected one becomes 13sp with a
     * 15dp top margin; both stay bold.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        TextView textView = tab.getCustomView().findViewById(R.id.mTv_Title);

        if (isSelect) {
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(25);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(this, 2), 0, 0);
            textView.setLayoutParams(params);
        } else {
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, ScreenUtils.dp2px(this, 15), 0, 0);
            textView.setLayoutParams(params);
        }
    }

    /**
     * Empty until the first successful bindData, so avatar taps before then are ignored.
     */
    String titleImagePath;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
            case R.id.tv_zwxz:
                SwitchUtils.toMyMedal(this, mUser);
                break;
            // The follow list and the fan list open the same user list screen, told apart by codes
            // 4 and 5.
            case R.id.ll_carenum://关注
                SwitchUtils.toUserListActivity(this, 4, mUser);
                break;
            case R.id.ll_fansnum://粉丝
                SwitchUtils.toUserListActivity(this, 5, mUser);
                break;
            case R.id.image:
                if (!TextUtils.isEmpty(titleImagePath)) {
                    // The photo viewer gets the avatar's on-screen position and size, plus a
                    // one-photo list using the same path for both Photo arguments, opened at index
                    // 0.
                    int[] location = new int[2];
                    mImageView.getLocationOnScreen(location);
                    ArrayList<Photo> photoModels = new ArrayList<>();
                    photoModels.add(new Photo(titleImagePath, titleImagePath));
                    SwitchUtils.toPhotoDetail(this, 0, photoModels, location, mImageView.getWidth(), mImageView.getHeight());
                }
                break;
            case R.id.tv_btn_attention:
                followUser(tv_btn_attention, mUser);
                break;

            case R.id.tv_btn_reward:
                // Only acts when the signed-in user has a positive balance; otherwise the tap does
                // nothing. The dialog is built once, and setIntegral refreshes the shown balance
                // before every show.
                if (user.userIntegral > 0) {
                    if (mRewardIntegralDialogView == null) {
                        mRewardIntegralDialogView = new RewardIntegralDialogView(this, new RewardIntegralDialogView.OnItemClickListener() {
                            @Override
                            public void onItemClick(final int integral) {
                                mRewardIntegralDialogView.dismiss();
                                // Request body is JSON with fromId as the signed-in user, toId as
                                // the viewed user and integral as the chosen amount.
                                Map map = new HashMap();
                                map.put("fromId", user.userId);
                                map.put("toId", mUser.userId);
                                map.put("integral", integral);
                                String content = new Gson().toJson(map);
                                RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
                                mApiUtils.userReward(params, new DialogCallback<Object>(UserActivity.this, true) {
                                    @Override
                                    public void onResponse(Object o) {
                                        Toasty.success(UserActivity.this, "打赏成功", Toast.LENGTH_SHORT, false).show();
                                        // Deducts the reward locally so the next setIntegral shows
                                        // the new balance without a reload. For example, a balance
                                        // of 50 minus a reward of 10 leaves 40.
                                        user.userIntegral -= integral;
                                    }

                                    @Override
                                    public void onFailure(boolean isNetworkError) {
                                        super.onFailure(isNetworkError);
                                        Toasty.success(UserActivity.this, "打赏失败", Toast.LENGTH_SHORT, false).show();
                                    }
                                });
                            }
                        }, mUser.userImage, user.userIntegral);
                    }
                    mRewardIntegralDialogView.setIntegral(user.userIntegral);
                    mRewardIntegralDialogView.show();
                }
                break;
        }
    }

    UserNewsFragment userNewsFragment;
    UserNewsFragment userLikeNewsFragment;
    OtherMakeupProductFragment mMakeupProductFragment;

    /**
     * Sends command 2 when the user is not followed and 1 when followed. On success it flips
     * model.followFlag and adjusts the fan count by one.
     */
    private void followUser(final TextView view, final User model) {
        // Disabled while the request is in flight, so repeated taps cannot send overlapping follow
        // requests; onFinish re-enables it.
        view.setEnabled(false);
        int mCommand = model.followFlag == 0 ? 2 : 1;
        mApiUtils.followUser(model.userId, mCommand, new DialogCallback<Object>(this, false, false) {
            @Override
            public void onResponse(Object o) {
                if (model.followFlag == 0) {
                    model.followFlag = 1;
                    tv_btn_attention.setText("已关注");
                    tv_btn_attention.setBackgroundResource(R.drawable.shape_recomm_gray);
                    tv_btn_attention.setCompoundDrawables(null, null, null, null);
                    // Parses the fan count back from the TextView, which relies on it holding the
                    // plain integer set by bindData or updateDate; for example "12" becomes "13".
                    int number = Integer.valueOf(tv_fansnum.getText().toString()) + 1;
                    tv_fansnum.setText(String.valueOf(number));
                } else {
                    model.followFlag = 0;
                    tv_btn_attention.setBackgroundResource(R.drawable.shape_tou_shise);
                    tv_btn_attention.setText(" 关注");
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_add_attention);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_btn_attention.setCompoundDrawables(drawable, null, null, null);
                    int number = Integer.valueOf(tv_fansnum.getText().toString()) - 1;
                    tv_fansnum.setText(String.valueOf(number));
                }

                // After either successful change, an EventLogin(true) is posted on the default
                // EventBus for its subscribers.
                EventBus.getDefault().post(new EventLogin(true));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Re-enabling here, not in onResponse, makes the button tappable again once the
                // request ends, whatever its outcome.
                view.setEnabled(true);
            }
        });
    }

    /**
     * Returns mUser, including any follow change made here, under "user" inside a Bundle stored as
     * "data", the same shape this screen reads from its own intent.
     */
    private void finishX() {

        Bundle bundle = new Bundle();
        bundle.putParcelable("user", mUser);
        // 把用户数据返回给上一个界面
        setResult(RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed here so it goes through finishX instead of the default
        // handling.
        if (item.getItemId() == android.R.id.home) {

            finishX();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Does not call super; finishX sets the result and finishes the activity itself.
        finishX();
    }

    @Override
    protected String getViewName() {
        // Name reported to the base class: the simple class name followed by the "用户主页" label.
        return getClass().getSimpleName() + "-用户主页";
    }

    @Override
    protected int getContentView() {
        // Layout that holds every view id looked up in init, bindData and onClick.
        return R.layout.activity_user;
    }
}
