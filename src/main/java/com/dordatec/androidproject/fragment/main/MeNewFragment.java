/*
 * A profile screen for the signed-in user. Its state comes from the locally stored user and from a
 * profile request. `onResume` and login events call `loadData`, which builds the two-tab pager
 * once and fetches profile data. `bindMyData` writes that data into the stored user and onto the
 * header views. Clicks on most header items first pass a login gate and then open another screen.
 * `onActivityResult` handles a picked background image and a scanned code. `selectName` and two
 * load callbacks decide together whether the empty-state view `tv_bg` shows for the current tab.
 */
package com.dordatec.androidproject.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jwsd.libzxing.OnQRCodeListener;
import com.jwsd.libzxing.QRCodeManager;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.SplashActivity;
import com.dordatec.androidproject.adapter.LazyFragmentPagerAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.fragment.UserNewsFragment;
import com.dordatec.androidproject.fragment.UserProductFragment;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.EventLoginSaveUser;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.SignInData;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.BadgeUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.OneClickLoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.RewardIntegralDialogView;
import com.dordatec.androidproject.view.SignInDialog;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.model.Photo;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.BaseSwitchUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.PermissionUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeNewFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Snapshot of the stored user, taken when the background image is clicked and used to build
     * the photo preview.
     */
    User bgUser;
    ImageView iv_more;
    ImageView iv_sign_icon;
    ImageView iv_one;
    ImageView iv_two;
    TextView tv_zwxz;
    View v_comment_dot;
    @Override
    protected int getContentView() {
        return R.layout.fragment_me_new;
    }

    @Override
    protected String getViewName() {
        return "我的";
    }

    @Override
    protected void load(boolean showLoading) {

    }

    private static final int ALPHA_ANIMATIONS_DURATION = 200;
    /**
     * True while the collapsed toolbar title is shown. It lets `handleToolbarTitleVisibility`
     * animate only when the state flips, not on every offset change.
     */
    private boolean mIsTheTitleVisible = false;
    private boolean mIsTheTitleContainerVisible = true;
    LinearLayout ll_title,ll_my_message;
    AppBarLayout mAppBarLayout;
    TabLayout tabLayout;
    /**
     * Tab titles, in pager order. They are added in `init` in the same order as the fragments
     * added in `initViewPager`, so index 0 pairs with the news list and index 1 with the product
     * list.
     */
    List<String> mTitleList = new ArrayList<>();
    List<Fragment> mFragmentList = new ArrayList<>();
    UserNewsFragment userNewsFragment;
    UserProductFragment userProductFragment;
    TextView tv_one,tv_two, tv_name;
    CircleImageView small_image;
    RelativeLayout rl_my_message;

    /**
     * Handed to the news child fragment. It must be built by `initCallBack` before `initViewPager`
     * runs, or the fragment receives null.
     */
    private loadDataCallBack myReleaseloadDataCallBack;
    LazyFragmentPagerAdapter mLazyFragmentPagerAdapter;
    TextView tv_text_name,tv_text_like,tv_bg;


    /**
     * Delivered on the main thread because it touches views. On login it reloads and pushes the
     * refreshed user into both child lists. On logout it resets the header to zero counts and
     * default images and hides the tabs and pager. Independently of login state, a nonzero
     * `event.ms` turns on the unread-comment dot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        AppLogUtils.e("EventLogin");
        if (event.login) {
            loadData(false);
            mUser = SharedUtils.getUser(getContext());
            // Child lists get the new user only when a token is present, so a login event without
            // a stored token leaves them untouched.
            if (userNewsFragment != null && !TextUtils.isEmpty(mUser.userToken)) {
                userNewsFragment.updateData(mUser);
            }
            if (userProductFragment != null && !TextUtils.isEmpty(mUser.userToken)) {
                userProductFragment.updateData(mUser);
            }

        } else {
            // On logout the one-click login helper is set up again. `EventLoginSaveUser(false)` is
            // broadcast so other subscribers can react to the signed-out state.
            OneClickLoginUtils.newInstance().init(1, getContext());
            EventBus.getDefault().post(new EventLoginSaveUser(false));
            mUser = SharedUtils.getUser(getContext());
            tabLayout.setVisibility(View.INVISIBLE);
            mPagerView.setVisibility(View.INVISIBLE);
            mImageView.setImageResource(R.mipmap.ic_default_image);
            tv_carenum.setText("0");
            tv_fansnum.setText("0");
            tv_like.setText("0");
            small_image.setImageResource(R.mipmap.ic_default_image);
            tv_text_name.setText("");
            tv_name.setText("");
        }
        // The dot is only ever switched on here. It is cleared by `bindMyData` when the count is
        // zero, or when the message row is opened.
        if (event.ms!=0){
            v_comment_dot.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in `onDestroy`. Between them, login
        // events reach `onMessageEvent`.
        EventBus.getDefault().register(this);
        ll_title = view.findViewById(R.id.ll_title);
        ll_request = view.findViewById(R.id.ll_request);
        ll_request.setOnClickListener(this);
        ll_my_message = view.findViewById(R.id.ll_my_message);
        tv_text_name = view.findViewById(R.id.tv_text_name);
        small_image = view.findViewById(R.id.small_image);
        rl_my_message = view.findViewById(R.id.rl_my_message);
        rl_my_message.setOnClickListener(this);
        view.findViewById(R.id.ib_qr_code).setOnClickListener(this);
        view.findViewById(R.id.iv_set).setOnClickListener(this);
        view.findViewById(R.id.small_image).setOnClickListener(this);
        view.findViewById(R.id.tv_text_name).setOnClickListener(this);
        rl_order_record = view.findViewById(R.id.rl_order_record);
        rl_order_record.setOnClickListener(this);
        v_comment_dot = view.findViewById(R.id.v_comment_dot);
        iv_sign_icon = view.findViewById(R.id.iv_sign_icon);
        tv_bg = view.findViewById(R.id.tv_bg);
        // Callbacks are created before any `loadData` call can reach `initViewPager`, which passes
        // them to the child fragments.
        initCallBack();
        // The empty-state view fills the screen minus 75dp. For example, a 1920px-tall screen at
        // density 3 gives 1920 − 225 = 1695px.
        int screenHeight = ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.dp2px(getContext(), (float) 75);
        WidgetUtils.setWidgetHeight(tv_bg, screenHeight);
        mBackgroundImageView = view.findViewById(R.id.background_image);
        mBackgroundImageView.setOnClickListener(this);
        mUser = SharedUtils.getUser(getContext());
        signInLay = view.findViewById(R.id.lay_sign_in);
        signInLay.setOnClickListener(this);
        // Sign-in stays disabled until `bindMyData` learns from the server that today's sign-in is
        // still open.
        signInLay.setClickable(false);
        signedTxt = view.findViewById(R.id.tv_is_signed);
        tabLayout = view.findViewById(R.id.tablayout);
        // A zero-height indicator hides the underline. The selected tab is marked instead by the
        // larger bold text set in `updateTabView`.
        tabLayout.setSelectedTabIndicatorHeight(0);
        tv_one = view.findViewById(R.id.tv_one);
        mAppBarLayout = view.findViewById(R.id.appbar);
        tv_two = view.findViewById(R.id.tv_two);
        iv_one = view.findViewById(R.id.iv_one);
        iv_two = view.findViewById(R.id.iv_two);
        iv_more = view.findViewById(R.id.iv_more);
        tv_zwxz = view.findViewById(R.id.tv_zwxz);
        tv_zwxz.setOnClickListener(this);
        iv_my_qr_code = view.findViewById(R.id.iv_my_qr_code);
        iv_my_qr_code.setOnClickListener(this);
        tv_text_like = view.findViewById(R.id.tv_text_like);
        tv_go_to_points_mall = view.findViewById(R.id.tv_go_to_points_mall);
        tv_go_to_points_mall.setVisibility(View.VISIBLE);
        tv_go_to_points_mall.setOnClickListener(this);
        mRequestView = view.findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        mContentView = view.findViewById(R.id.content);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        mImageView = view.findViewById(R.id.image);
        mImageView.setOnClickListener(this);
        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        mPagerView = view.findViewById(R.id.pager);
        tv_carenum = view.findViewById(R.id.tv_carenum);
        tv_fansnum = view.findViewById(R.id.tv_fansnum);
        tv_like = view.findViewById(R.id.tv_like);
        ll_more = view.findViewById(R.id.ll_more);
        ll_more.setOnClickListener(this);
        ll_carenum = view.findViewById(R.id.ll_carenum);
        ll_carenum.setOnClickListener(this);
        ll_fansnum = view.findViewById(R.id.ll_fansnum);
        ll_fansnum.setOnClickListener(this);
        view.findViewById(R.id.ll_integral).setOnClickListener(this);
        view.findViewById(R.id.tv_set).setOnClickListener(this);
        view.findViewById(R.id.tv_message).setOnClickListener(this);
        // These titles are also the keys `updateTabView` and the load callbacks compare against,
        // so changing the text here means changing those comparisons too.
        mTitleList.add("发布");
        mTitleList.add("单品");

        // Converts the app bar's scroll offset into a 0–1 collapse fraction. For example, a 600px
        // range and an offset of −540 give 0.9, which shows the compact title.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // If the scroll range is zero, the result is NaN (offset 0) or infinity. NaN fails
                // the threshold check and takes the hide branch.
                float percentage = (float) Math.abs(offset) / (float) maxScroll;

                handleToolbarTitleVisibility(percentage);

            }
        });
    }

    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.3f;
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 0.9f;

    /**
     * Shows the compact title at 90% collapse or more, and hides it below. The message row is
     * hidden while the title shows and restored when it hides. Each direction runs once per
     * crossing because of `mIsTheTitleVisible`.
     */
    private void handleToolbarTitleVisibility(float percentage) {
        if (percentage >= PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            if (!mIsTheTitleVisible) {
                ll_title.setVisibility(View.VISIBLE);
                startAlphaAnimation(ll_title, ALPHA_ANIMATIONS_DURATION, View.VISIBLE);

                AppLogUtils.e("显示:");
                mIsTheTitleVisible = true;
                ll_my_message.setVisibility(View.INVISIBLE);
            }
        } else {
            if (mIsTheTitleVisible) {
                ll_title.setVisibility(View.INVISIBLE);
                startAlphaAnimation(ll_title, ALPHA_ANIMATIONS_DURATION, View.INVISIBLE);
                AppLogUtils.e("隐藏:");
                mIsTheTitleVisible = false;
                ll_my_message.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Fades a view in (alpha 0 to 1) for `View.VISIBLE` and out (1 to 0) for any other value.
     * `setFillAfter` keeps the final alpha after the animation ends instead of snapping back.
     */
    public static void startAlphaAnimation(View v, long duration, int visibility) {
        AlphaAnimation alphaAnimation = visibility == View.VISIBLE
                ? new AlphaAnimation(0f, 1f)
                : new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
    }


    /**
     * One-shot guard. `loadData` calls `initViewPager` on every resume and login, but the
     * fragments and adapter are built only on the first call.
     */
    boolean isInitViewPager = true;

    /**
     * Builds the news and product child fragments from the stored user, hands each its load
     * callback, and attaches them through the lazy adapter. It then replaces each tab's view with
     * the adapter's custom view and hooks selection to `updateTabView`. Later calls return at
     * once, so a different user after re-login reaches the children only through `updateData`.
     */
    private synchronized void initViewPager() {
        if (isInitViewPager) {
            isInitViewPager = false;
            mUser = SharedUtils.getUser(getContext());
            userNewsFragment = UserNewsFragment.newInstance(mUser, 0, mAppBarLayout, 2);
            userNewsFragment.setLoadDataCallBack(myReleaseloadDataCallBack);
            userProductFragment = UserProductFragment.newInstance(mUser, 1);
            userProductFragment.setLoadDataCallBack(myProductDataCallBack);
            mFragmentList.add(userNewsFragment);
            mFragmentList.add(userProductFragment);
            mLazyFragmentPagerAdapter = new LazyFragmentPagerAdapter(getChildFragmentManager(), mTitleList, mFragmentList);
            mLazyFragmentPagerAdapter.setTitleColor(true);
            mPagerView.setAdapter(mLazyFragmentPagerAdapter);
            tabLayout.setupWithViewPager(mPagerView);
            // The custom views are set after `setupWithViewPager`, because that call creates the
            // tabs these views are attached to.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                View view = mLazyFragmentPagerAdapter.getTabView(i, getContext());
                tab.setCustomView(view);
            }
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
    }

    /**
     * Reads the real display metrics, which include system bar areas. It returns 0 when no
     * `WindowManager` is available.
     */
    public static int getScreenHeightPx(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;//返回高度
        }
        return 0;
    }

    /**
     * Title of the selected tab. It starts as the first tab's title so the load callbacks can act
     * before any selection event fires.
     */
    private String selectName = "发布";

    /**
     * Finds the tab by its title text. On selection it records `selectName`, shows `tv_bg` when
     * that tab's list is empty, and enlarges the title to 25sp with a 2dp top margin. Unselected
     * titles drop to 13sp with a 15dp top margin, so the smaller text lines up lower in the row.
     */
    private void updateTabView(TabLayout.Tab tab, boolean isSelect) {
        View customView = tab.getCustomView();
        TextView textView = customView.findViewById(R.id.mTv_Title);
        if (isSelect) {
            if ("发布".equals(textView.getText().toString())) {
                selectName = "发布";
                // A null child fragment counts as non-empty here, so the empty-state view stays
                // hidden until the list exists.
                if (userNewsFragment != null && userNewsFragment.getDataSize() <= 0) {
                    tv_bg.setVisibility(View.VISIBLE);
                } else {
                    tv_bg.setVisibility(View.GONE);
                }
            } else if ("单品".equals(textView.getText().toString())) {
                selectName = "单品";
                if (userProductFragment != null && userProductFragment.getDataSize() <= 0) {
                    tv_bg.setVisibility(View.VISIBLE);
                    AppLogUtils.e("tv_bg.VISIBLE:");
                } else {
                    tv_bg.setVisibility(View.GONE);
                    AppLogUtils.e("tv_bg.GONE:");
                }
            }
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(25);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ScreenUtils.dp2px(getContext(), 2), 0, 0);
            textView.setLayoutParams(layoutParams);

        } else {
            textView.getPaint().setFakeBoldText(true);
            textView.setTextSize(13);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ScreenUtils.dp2px(getContext(), 15), 0, 0);
            textView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked image is used. An empty or missing list does nothing.
        if (requestCode == SwitchUtils.REQUEST_CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<ImageItem> imageItems =
                    bundle.getParcelableArrayList("image_item_list");
            if (imageItems != null && imageItems.size() > 0) {
                // upload image
                ImageItem imageItem = imageItems.get(0);
                updateBackgroundImage(imageItem);
            }
        } else if (requestCode == 2000 && data != null) {
            String s = data.getStringExtra("result");
            Log.e("ABC", "onScanQR s=" + s);
            if (s != null) {
                try {
                // For example, "x kouhongui#42" splits into ["x kouhongui", "42"] and opens user
                // 42. "kouhongui#" alone splits to one piece, so index 1 throws and is caught.
                if (s.contains("kouhongui#")) {
                    String[] strings = s.split("#");
                    User user = new User();
                    user.userId = Long.valueOf(strings[1]);
                    SwitchUtils.toUser(getActivity(), user, SwitchUtils.REQUEST_CODE_USER);
                } else {
                    List<Product> products = new ArrayList<>();
                    Product product = new Product();
                    product.productId = Long.valueOf(s);
                    products.add(product);
                    SwitchUtils.toLipstickDetails(getContext(), MySplitList.getCheckList(products), 0);
                }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                    Log.e("ABC", "onScanQR unrecognized s=" + s);
                }
            }
        }
    }


    /**
     * Uploads the image. On success it shows the returned URL, stores it as the user's background,
     * and posts a login event. This fragment's own `onMessageEvent` receives that event, so the
     * whole profile reloads.
     */
    private void updateBackgroundImage(ImageItem imageItem) {
        mApiUtils.updateBackgroundImage(imageItem, new DialogCallback<String>(getActivity(), true, false) {
            @Override
            public void onResponse(String response) {
                Log.e("jiaEEE", "data=" + response);
                GlideUtils.displayNormalImage(response, mBackgroundImageView);
                User user = SharedUtils.getUser(getActivity());
                user.backgroundImage = response;
                SharedUtils.saveUser(getActivity(), user);
                EventBus.getDefault().post(new EventLogin(true));
            }
        });
    }


    RequestView mRequestView;
    LinearLayout mContentView;
    ViewPager mPagerView;
    TextView tv_carenum, tv_fansnum, tv_like;
    LinearLayout ll_more, ll_carenum, ll_fansnum, ll_request;
    ImageView mBackgroundImageView;
    CircleImageView mImageView;
    LinearLayout signInLay;
    TextView signedTxt;
    User mUser;
    ImageView iv_my_qr_code;
    TextView tv_go_to_points_mall;

    /**
     * Without a stored token, it shows the login prompt and hides the empty-state view. With a
     * token, it shows tabs and pager, builds them if needed, and requests profile data. Only a
     * non-null response is bound.
     */
    private void loadData(boolean showLoading) {
        if (TextUtils.isEmpty(SharedUtils.getUser(getContext()).userToken)) {
            ll_request.setVisibility(View.VISIBLE);
            tv_bg.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
            mPagerView.setVisibility(View.VISIBLE);
            ll_request.setVisibility(View.GONE);
            initViewPager();
            mApiUtils.getMyData(new DialogCallback<MyData>(getContext(), showLoading) {
                @Override
                public void onResponse(MyData response) {
                    if (response != null) {
                        bindMyData(response);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
    }

    /**
     * Copies server values into the stored user and saves it, then loads the avatar into both
     * avatar views and the background into the header. Follow, fan and medal counts are written
     * straight to the views. Medal count, sign-in state and badge are updated even when no user is
     * stored.
     */
    private void bindMyData(MyData myData) {
        User user = SharedUtils.getUser(getContext());
        if (user != null) {
            user.userIntegral = myData.userIntegral;
            // A negative integral is clamped to 0 before saving. For example, −5 is stored as 0.
            if (user.userIntegral < 0) {
                user.userIntegral = 0;
            }
            user.userNickname = myData.nickNmae;
            user.userImage = myData.avatar;
            user.backgroundImage = myData.themeImage;
            tv_carenum.setText(String.valueOf(myData.careNum));
            tv_fansnum.setText(String.valueOf(myData.fansNum));
            tv_name.setText(user.userNickname);
            tv_text_name.setText(user.userNickname);

            SharedUtils.saveUser(getContext(), user);
            GlideUtils.displayNormalImage(user.backgroundImage, mBackgroundImageView);
            GlideUtils.displayNormalImage(user.userImage, mImageView);
            GlideUtils.displayNormalImage(user.userImage, small_image);
        }
        tv_like.setText(String.valueOf(myData.totalMedal));
        // Once signed in today, the row turns grey and stops taking clicks. Otherwise it shows the
        // icon and accepts the sign-in click.
        if (myData.singin) {
            signedTxt.setText("已签到");
            iv_sign_icon.setVisibility(View.GONE);
            signedTxt.setTextColor(Color.parseColor("#777777"));
            signInLay.setClickable(false);
        } else {
            signedTxt.setText("每日签到");
            iv_sign_icon.setVisibility(View.VISIBLE);
            signedTxt.setTextColor(Color.parseColor("#333333"));
            signInLay.setClickable(true);
        }
        // With a count, the dot and the app badge follow it, and 0 hides the dot. With no count,
        // the badge is reset to 0 and any exception from the badge helper is swallowed.
        if (myData.newMessageCount != null) {
            v_comment_dot.setVisibility(myData.newMessageCount == 0 ? View.INVISIBLE : View.VISIBLE);
            BadgeUtils.setCount(myData.newMessageCount, getContext());
        } else {
            try {
                BadgeUtils.setCount(0, getContext());
            } catch (Exception e) {
            }
        }
        // Tells other subscribers that the stored user has just been refreshed and saved.
        EventBus.getDefault().post(new EventLoginSaveUser(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so counts, sign-in state and the pager's visibility
        // follow the stored login state.
        loadData(false);

    }

    /**
     * Dispatches by view id. Both scan buttons start scanning directly. Every other handled action
     * sits behind `toLoginWithIntercept`, and its work runs in the listener's `onResult`, where
     * the stored user is read fresh.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message:
                onScanQR(view);
                break;
            case R.id.iv_set:
            case R.id.tv_set:
                SwitchUtils.toUserCenter(getContext());
                break;
            case R.id.image:
            case R.id.small_image:
            case R.id.tv_name:
            case R.id.tv_text_name:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toMyInfo(getContext());
                    }
                });
                break;
            case R.id.lay_sign_in:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // The result dialog is built from the server's sign-in response. The row's
                        // clickable state is not changed here; it is reset by `bindMyData` on the
                        // next load.
                        mApiUtils.sign(new DialogCallback<SignInData>(getContext()) {
                            @Override
                            public void onResponse(SignInData response) {
                                SignInDialog signInDialog;
                                signInDialog = new SignInDialog(getActivity(), response);
                                signInDialog.show();

                            }
                        });
                    }
                });

                break;
            case R.id.iv_my_qr_code:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = SharedUtils.getUser(getContext());
                        SwitchUtils.toMyQRCode(getContext(), user);
                    }
                });

                break;
            case R.id.tv_zwxz:
            case R.id.ll_more:
            case R.id.ll_integral:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = SharedUtils.getUser(getContext());
                        SwitchUtils.toMyMedal(getContext(), user);
                    }
                });
                break;
            case R.id.ll_carenum:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = SharedUtils.getUser(getContext());
                        SwitchUtils.toUserListActivity(getContext(), 1, user);
                    }
                });
                break;
            case R.id.ll_fansnum:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = SharedUtils.getUser(getContext());
                        SwitchUtils.toUserListActivity(getContext(), 2, user);
                    }
                });
                break;
            // The login gate is the whole action here; the listener has nothing to do afterwards.
            case R.id.ll_request:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {

                    }
                });

                break;
            case R.id.background_image:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        bgUser = SharedUtils.getUser(getContext());
                        if (bgUser != null) {
                            // An empty string stands in when no background image is stored, so the
                            // preview list always has one entry.
                            String img = "";
                            if (!TextUtils.isEmpty(bgUser.backgroundImage)) {
                                img = bgUser.backgroundImage;
                            }
                            // The view's on-screen position and size are passed along so the photo
                            // screen can start from where the image sits.
                            int[] screenLocation = new int[2];
                            mBackgroundImageView.getLocationOnScreen(screenLocation);
                            ArrayList<Photo> list = new ArrayList<>();
                            list.add(new Photo(img, img));
                            SwitchUtils.toPhotoDetail(MeNewFragment.this, 0, list, screenLocation, mBackgroundImageView.getWidth(), mBackgroundImageView.getHeight(), 2, BaseSwitchUtils.REQUEST_CODE_IMAGE_UPDATE);
                        }
                    }
                });

                break;
            case R.id.rl_my_message:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        // The dot is cleared locally before opening messages. The cast requires
                        // the host activity to be `MainActivity`, or a `ClassCastException` is
                        // thrown.
                        v_comment_dot.setVisibility(View.INVISIBLE);
                        ((MainActivity) getActivity()).updateMessage(0);
                        SwitchUtils.toMyMessage(getContext());
                    }
                });


                break;
            case R.id.rl_order_record:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toProductOrder(getContext());
                    }
                });


                break;
            case R.id.ib_qr_code:
                onScanQR(view);
                break;
            case R.id.tv_go_to_points_mall:
                SwitchUtils.toLoginWithIntercept(getContext(), new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        User user = SharedUtils.getUser(getContext());
                        if (user != null) {
                            // A null integral is sent as 0, and so is a missing stored user, so
                            // the mall always receives a number.
                            if (user.userIntegral == null) {
                                user.userIntegral = 0;
                            }
                            SwitchUtils.tonIntegralMall(getContext(), user.userIntegral);
                        } else {
                            SwitchUtils.tonIntegralMall(getContext(), 0);
                        }
                    }
                });


                break;
            default:
                break;
        }
    }

    /**
     * Builds both pager callbacks. Each updates `tv_bg` only when its own tab is the one named in
     * `selectName`. A background load of the hidden tab therefore cannot change the empty state of
     * the visible one. Neither uses `isFinish`.
     */
    private void initCallBack() {
        myReleaseloadDataCallBack = new loadDataCallBack() {
            @Override
            public void loadDataSuccess(boolean isFinish) {
                if (selectName.equals("发布")) {
                    if (userNewsFragment.getDataSize() <= 0) {
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        tv_bg.setVisibility(View.GONE);
                    }
                }
            }
        };
        myProductDataCallBack = new loadDataCallBack() {
            @Override
            public void loadDataSuccess(boolean isFinish) {
                if (selectName.equals("单品")) {
                    if (userProductFragment.getDataSize() <= 0) {
                        tv_bg.setVisibility(View.VISIBLE);
                    } else {
                        tv_bg.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Callback a child list invokes after loading, letting this fragment re-evaluate the
     * empty-state view.
     */
    public interface loadDataCallBack {
        void loadDataSuccess(boolean isFinish);
    }

    private loadDataCallBack myProductDataCallBack;

    RewardIntegralDialogView mRewardIntegralDialogView;


    /**
     * Opens the image picker for a single image. The result comes back to `onActivityResult` under
     * `REQUEST_CODE_IMAGE_PICKER`.
     */
    private void toTestColor() {
        SwitchUtils.FragmenttoImagePicker(this, false, true, true, 1, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
    }


    /**
     * Opens the picker if the permission list is already granted. Otherwise it asks for the
     * permissions, or shows the settings dialog when the check reports `DENIED_TOO`.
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
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BaseSwitchUtils.REQUEST_CODE_PERMISSION) {
            boolean granted = PermissionUtils.checkPermissionResult(grantResults);
            if (granted) {
                toTestColor();
            } else {
                toSetting();
            }
        }
    }

    /**
     * A modal dialog that cannot be cancelled by back or by an outside touch. It lists storage,
     * camera and microphone access. The positive button opens this app's system settings page, and
     * the negative one only dismisses.
     */
    private void toSetting() {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("" + getString(R.string.app_name) + " 需要\n" +
                        "读写手机存储\n" +
                        "访问手机相机\n" +
                        "访问麦克风设备\n" +
                        "否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置!")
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

    RelativeLayout rl_order_record;

    /**
     * Starts a scan through the shared QR manager with the current activity. All three listener
     * callbacks only write a log line.
     */
    public void onScanQR(View view) {
        QRCodeManager.getInstance().with(getActivity()).setReqeustType(1).scanningQRCode(new OnQRCodeListener() {
            @Override
            public void onCompleted(String result) {
                Log.e("ABC", " 结果");
            }

            @Override
            public void onError(Throwable errorMsg) {
                Log.e("ABC", " 错误");
            }

            @Override
            public void onCancel() {
                Log.e("ABC", " 扫描任务取消了");
            }
        });
    }
}
