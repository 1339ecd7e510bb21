/*
 * Shows the signed-in user's profile tab: avatar, nickname, points, follow and fan counts, a
 * scrolling list of recent point entries, an unread-message dot and a phone-binding hint. Locally
 * saved user data is bound first by bindUserData, then load fires two requests whose callbacks
 * update the points, counts and background (bindMyData) and the phone hint. This bind-then-load
 * pair runs on first display when a token is stored, on pull-to-refresh, and when a login event
 * arrives through EventBus, which is registered in init and unregistered in onDestroy. Tapping the
 * background lets the user pick one image, upload it and save the returned address into the stored
 * user before posting a login event that reloads the page. Most other taps navigate elsewhere
 * through SwitchUtils.
 */
package com.dordatec.androidproject.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.MainActivity;
import com.dordatec.androidproject.activity.me.PointListActivity;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.BackstagePagingParent;
import com.dordatec.androidproject.model.BindingInformation;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.Message;
import com.dordatec.androidproject.model.MyData;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.OneClickLoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.ImageItem;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页-我的
 */
public class MeFragment extends BaseFragment implements OnRefreshListener, View.OnClickListener {
    /**
     * Pull-to-refresh container; a pull calls onRefresh, and the spinner is ended from the
     * getMyData callback's onFinish in load.
     */
    SmartRefreshLayout mRefreshView;
    ImageView mBackgroundImageView, mStatusView;
    CircleImageView mImageView;
    TextView mNicknameView, mIntegralView, tvFansnum, tvCarenum, iv_my_integral, tv_no_phone;
    LinearLayout mMarqueeParentView;
    MarqueeView mMarqueeView;
    CardView mBannerParentView;
    Banner mBannerView;
    View v_comment_dot;
    /**
     * Last non-null getMyData result; stays null until the first such response, which is why the
     * points-mall tap checks it before use.
     */
    MyData mData;
    /**
     * Reset to false on every third-party-info response and set to true only when an entry with
     * identity 1 is found; it decides whether tv_no_phone is shown.
     */
    boolean isBindPhone = false;//判断是否绑定了手机号

    @Override
    protected int getContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A login event rebinds the saved user and reloads from the server; an event with login false
     * starts one-click login with argument 1 instead. Separately, a nonzero ms shows the comment
     * dot; this method only shows it, while bindMyData and the message tap can hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(EventLogin eventLogin) {
        if (eventLogin.login) {
            bindUserData();
            load();
        } else {
            OneClickLoginUtils.newInstance().init(1, getContext());
        }
        if (eventLogin.ms != 0) {
            v_comment_dot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so this fragment receives EventLogin
        // posts, including the one it posts itself after a background upload.
        EventBus.getDefault().register(this);
        int statusBarHeight = 0;
        // Below API 21 the status-bar spacer keeps height 0.
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = ScreenUtils.getStatusBarHeight();
        }
        WidgetUtils.setWidgetHeight(rootView.findViewById(R.id.status_bar), statusBarHeight);
        v_comment_dot = rootView.findViewById(R.id.v_comment_dot);
        mRefreshView = (SmartRefreshLayout) rootView.findViewById(R.id.refresh);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setEnableLoadMore(false);
        mBackgroundImageView = (ImageView) rootView.findViewById(R.id.background_image);
        mStatusView = (ImageView) rootView.findViewById(R.id.status);
        int width = ScreenUtils.getScreenWidth(getContext());
        // Header height is width divided by 1.3 and truncated, e.g. a 1080 px wide screen gives
        // 830 px.
        int height = (int) (width / 1.3);
        WidgetUtils.setWidgetHeight(mBackgroundImageView, height);
        mImageView = (CircleImageView) rootView.findViewById(R.id.image);
        mNicknameView = (TextView) rootView.findViewById(R.id.nickname);
        mIntegralView = (TextView) rootView.findViewById(R.id.integral);
        iv_my_integral = (TextView) rootView.findViewById(R.id.iv_my_integral);
        mMarqueeParentView = (LinearLayout) rootView.findViewById(R.id.marquee_parent);
        mMarqueeView = (MarqueeView) rootView.findViewById(R.id.marquee);
        mBannerParentView = (CardView) rootView.findViewById(R.id.banner_parent);
        mBannerView = (Banner) rootView.findViewById(R.id.banner);
        tvFansnum = (TextView) rootView.findViewById(R.id.tv_fansnum);
        tvCarenum = (TextView) rootView.findViewById(R.id.tv_carenum);
        tv_no_phone = (TextView) rootView.findViewById(R.id.tv_no_phone);

        rootView.findViewById(R.id.setting).setOnClickListener(this);
        rootView.findViewById(R.id.message).setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mIntegralView.setOnClickListener(this);
        rootView.findViewById(R.id.integral_activity).setOnClickListener(this);
        rootView.findViewById(R.id.friend_circle).setOnClickListener(this);
        rootView.findViewById(R.id.shop_collect).setOnClickListener(this);
        rootView.findViewById(R.id.change).setOnClickListener(this);
        rootView.findViewById(R.id.release).setOnClickListener(this);
        rootView.findViewById(R.id.like).setOnClickListener(this);
        rootView.findViewById(R.id.privacy).setOnClickListener(this);
        rootView.findViewById(R.id.qrcode).setOnClickListener(this);
        rootView.findViewById(R.id.ll_carenum).setOnClickListener(this);
        rootView.findViewById(R.id.ll_account_settings).setOnClickListener(this);
        rootView.findViewById(R.id.ll_fansnum).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_like).setOnClickListener(this);
        rootView.findViewById(R.id.ll_integral).setOnClickListener(this);
        rootView.findViewById(R.id.ll_medal).setOnClickListener(this);
        // Data is bound and loaded only when the saved user has a non-empty token; otherwise the
        // views keep their layout defaults until a login event arrives.
        if (!TextUtils.isEmpty(SharedUtils.getUser(getContext()).userToken)) {//已经登录了
            bindUserData();
            load();
        }

        mBackgroundImageView.setOnClickListener(new View.OnClickListener() {//修改背景图像
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //由Fragment选择图片
                SwitchUtils.FragmenttoImagePicker(MeFragment.this, false, true, true, 1, SwitchUtils.REQUEST_CODE_IMAGE_PICKER);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picker request code is handled; the picked images come
        // as a list under "image_item_list" inside the "data" bundle extra, only the first is
        // uploaded, and an empty or missing list changes nothing.
        if (requestCode == SwitchUtils.REQUEST_CODE_IMAGE_PICKER && resultCode == Activity.RESULT_OK) {//修改背景图像
            Bundle bundle = data.getBundleExtra("data");
            ArrayList<ImageItem> imageItemList = bundle.getParcelableArrayList("image_item_list");
            if (null != imageItemList && imageItemList.size() > 0) {
                ImageItem imageItem = imageItemList.get(0);
                updateBackgroundImage(imageItem);
            }
        }
    }

    /**
     * Uploads the picked image and treats the response string as the new background address: it is
     * shown at once, stored into the saved User's backgroundImage, and an EventLogin(true) is
     * posted so onMessageEvent rebinds and reloads this page.
     */
    private void updateBackgroundImage(ImageItem imageItem) {
        mApiUtils.updateBackgroundImage(imageItem, new DialogCallback<String>(getActivity(), true, false) {
            @Override
            public void onResponse(String data) {
                Log.e("jiaEEE", "data=" + data);
                GlideUtils.displayNormalImage(data, mBackgroundImageView);
                User user = SharedUtils.getUser(MeFragment.this.getActivity());//修改保存
                user.backgroundImage = data;
                SharedUtils.saveUser(MeFragment.this.getActivity(), user);
                EventBus.getDefault().post(new EventLogin(true));
            }
        });
    }

    /**
     * Sends two independent requests with no ordering between them; the refresh indicator is ended
     * only from getMyData's onFinish, not from the binding request.
     */
    private void load() {
        mApiUtils.getMyData(new DialogCallback<MyData>(getContext(), false) {
            @Override
            public void onResponse(MyData result) {
                // A null result leaves mData and all shown values unchanged.
                if (null != result) {
                    mData = result;
                    bindMyData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mRefreshView.finishRefresh();
            }
        });

        mApiUtils.userThirdInfo(new BackstageCallback<BackstagePagingParent<BindingInformation>>(getActivity()) {
            @Override
            public void onResponse(BackstagePagingParent<BindingInformation> response) {
                isBindPhone = false;
                // Stops at the first binding with identity 1; e.g. identities [2, 1] set the flag
                // at index 1 and hide the hint, while an empty list leaves it false and shows the
                // hint.
                for (int i = 0; i < response.data.size(); i++) {
                    if (response.data.get(i).identity == 1 ) {
                        isBindPhone = true;
                        break;
                    }
                }
                if (isBindPhone == true) {
                    tv_no_phone.setVisibility(View.GONE);
                } else {
                    tv_no_phone.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills avatar, nickname and both point labels from the locally saved User without any
     * request, so cached values appear before load's responses arrive.
     */
    private void bindUserData() {//绑定用户数据
        User user = SharedUtils.getUser(getContext());
        GlideUtils.displayNormalImage(user.userImage, mImageView);
        mNicknameView.setText(user.userNickname);
        mIntegralView.setText(user.userIntegral + "积分");
        iv_my_integral.setText(String.valueOf(user.userIntegral));
    }

    /**
     * Writes the server's point total back into the saved User so later bindUserData calls show
     * it, then fills the point, follow and fan labels from mData.
     */
    private void bindMyData() {//绑定我的数据
        User user = SharedUtils.getUser(getContext());
        user.userIntegral = mData.userIntegral;
        SharedUtils.saveUser(getContext(), user);
        mIntegralView.setText(mData.userIntegral + "积分");
        tvCarenum.setText(String.valueOf(mData.careNum));
        tvFansnum.setText(String.valueOf(mData.fansNum));
        iv_my_integral.setText(String.valueOf(mData.userIntegral));

        // The server theme image is applied only when non-empty; a saved user background, drawn at
        // the end of this method, replaces it.
        if (!TextUtils.isEmpty(mData.themeImage)) {
            GlideUtils.displayNormalImage(mData.themeImage, mBackgroundImageView);
        }
        // The dot follows the server's unread count, and a positive count is also passed to
        // MainActivity for its badge.
        v_comment_dot.setVisibility(mData.newMessageCount == 0 ? View.GONE : View.VISIBLE);
        if (mData.newMessageCount > 0) {
            ((MainActivity) getActivity()).showoMrk(mData.newMessageCount);
        }

        // Each point entry becomes its content, six spaces, then the formatted creation time; with
        // no entries the marquee row is hidden and the marquee is not started.
        List<String> pointList = new ArrayList<>();
        for (Message message : mData.userIntegralList) {
            pointList.add(message.messageContent + "      " + DateFormatUtils.formatTime(message.messageCreated));
        }
        mMarqueeParentView.setVisibility(pointList.size() > 0 ? View.VISIBLE : View.GONE);
        if (pointList.size() > 0) {
            mMarqueeView.startWithList(pointList);
        }
        // Applied last so a user-chosen background takes precedence over the server theme image.
        if (user.backgroundImage != null && user.backgroundImage.length() > 0) {
            GlideUtils.displayNormalImage(user.backgroundImage, mBackgroundImageView);
        }

    }

    /**
     * The base-class load hook does nothing here; this fragment fetches through the private
     * no-argument load instead.
     */
    @Override
    protected void load(boolean isLoading) {
    }

    /**
     * A pull rebinds the saved user first, then reissues both requests.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        bindUserData();
        load();
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dispatches by view id; the avatar and setting both open the user center, and integral
        // and ll_integral both open PointListActivity.
        switch (v.getId()) {
            case R.id.image:
                SwitchUtils.toUserCenter(getContext());
                break;
            case R.id.setting:
                SwitchUtils.toUserCenter(getContext());
                break;
            case R.id.integral:
                startActivity(new Intent(getContext(), PointListActivity.class));
                break;
            case R.id.integral_activity:
                // The points mall receives the loaded point total, with a null total replaced by 0
                // inside mData itself, or 0 when nothing has loaded yet.
                if (null != mData) {
                    if (mData.userIntegral == null) {
                        mData.userIntegral = 0;
                    }
                    SwitchUtils.tonIntegralMall(getContext(), mData.userIntegral);
                } else {
                    SwitchUtils.tonIntegralMall(getContext(), 0);
                }
                break;

            case R.id.friend_circle:
                SwitchUtils.toMyRelease(getContext());
                break;
            case R.id.like:
                SwitchUtils.toLikeColor(getContext());
                break;
            case R.id.release:
                SwitchUtils.toAddress(getContext());
                break;
            case R.id.shop_collect:
                // Hides the dot and sets MainActivity's message count to 0 before opening the
                // message screen.
                v_comment_dot.setVisibility(View.GONE);
                ((MainActivity) getActivity()).updateMessage(0);
                SwitchUtils.toMyMessage(getContext());
                break;
            case R.id.privacy:
                SwitchUtils.toMyPrivate(getContext());
                break;
            case R.id.qrcode:
                User user = SharedUtils.getUser(getActivity());
                SwitchUtils.toMyQRCode(getContext(), user);
                break;
            // Follow and fan lists share one screen, told apart by mode 1 and mode 2, each given
            // the saved User.
            case R.id.ll_carenum:
                User userA = SharedUtils.getUser(getActivity());
                SwitchUtils.toUserListActivity(getContext(), 1, userA);
                break;
            case R.id.ll_fansnum:
                User userB = SharedUtils.getUser(getActivity());
                SwitchUtils.toUserListActivity(getContext(), 2, userB);
                break;
            case R.id.message:
                SwitchUtils.toMessage(getContext());
                break;
            case R.id.ll_account_settings://账户设置
                SwitchUtils.toAccountSettings(getContext());
                break;
            case R.id.ll_my_like://我的喜欢
                SwitchUtils.toMyLikeNews(getContext());
                break;
            case R.id.ll_integral://我的积分
                startActivity(new Intent(getContext(), PointListActivity.class));
                break;
            case R.id.ll_medal://我的勋章
                User userC = SharedUtils.getUser(getActivity());
                SwitchUtils.toMyMedal(getContext(),userC);
            break;
            default:
                break;
        }
    }

    /**
     * Joins the host context's class name with this class name and fixed labels, e.g.
     * "MainActivity-主页/MeFragment-我的" when hosted by MainActivity.
     */
    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName() + "-主页/" + this.getClass().getSimpleName() + "-我的";
    }
}
