/*
 * Runs the app's main screen: a five-tab bottom bar of fragments, plus campaign pop-ups, a
 * floating welfare button, a notification banner and handlers for login results. initView reads
 * the "data" intent bundle, registers with EventBus and builds the tabs from three parallel
 * arrays. load fetches two remote configs whose callbacks save shared settings and may open
 * campaign dialogs, then asks for login, behind a privacy dialog on first open. Later intents
 * carry a flag that switches tabs or posts events, and EventBus messages drive one-click login,
 * phone rebinding and the message badge. isBindPhone, isWebToApp and isOpen are read both in
 * onResume and in a network callback, so a pending jump from the web runs once, from whichever of
 * the two first sees all its conditions met.
 */
package com.dordatec.androidproject.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.fragment.main.MakeupProductFragment;
import com.dordatec.androidproject.fragment.main.MeNewFragment;
import com.dordatec.androidproject.fragment.main.NewsFragment;
import com.dordatec.androidproject.fragment.main.PointsMallFragment;
import com.dordatec.androidproject.fragment.main.ReleaseFragment;
import com.dordatec.androidproject.model.BasicParameter;
import com.dordatec.androidproject.model.CheckPhoneToken;
import com.dordatec.androidproject.model.EventLogin;
import com.dordatec.androidproject.model.EventNF;
import com.dordatec.androidproject.model.EventOneLoginResult;
import com.dordatec.androidproject.model.EventPlay;
import com.dordatec.androidproject.model.EventTop;
import com.dordatec.androidproject.model.EventUnbind;
import com.dordatec.androidproject.model.EventUpload;
import com.dordatec.androidproject.model.News;
import com.dordatec.androidproject.model.SearchScan;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.BackstageCallback;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.GrowingIOUtils;
import com.dordatec.androidproject.util.LoginUtils;
import com.dordatec.androidproject.util.MySplitList;
import com.dordatec.androidproject.util.OneClickLoginUtils;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralDialog;
import com.dordatec.androidproject.view.OnlineReminderDialogView;
import com.dordatec.androidproject.view.PrivacyDialogView;
import com.dordatec.androidproject.view.RemindIntegralDialogView;
import com.dordatec.androidproject.view.SweepstakesDialogView;
import com.dordatec.core.activity.video.splicing.EsayVideoEditActivity;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GetDeviceId;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.FragmentTabHost;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：主页
 */
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {
    /**
     * Two taps on the home tab closer together than this many milliseconds count as a double tap.
     */
    private static final long DOUBLE_TIME = 600; //双击时间间隔（毫秒）
    /**
     * Static, so the last home-tab tap time is shared by every instance of this activity.
     */
    private static long lastClickTime;
    /**
     * Created in initView; it hides the notification banner three seconds after the latest
     * message, if no newer one came.
     */
    LooperHandler looperHandler;
    FragmentTabHost mTabHost;
    LinearLayout ll_nf;
    ImageView iv_lottery;
    ImageView iv_lottery_exit;
    ImageView iv_panic_buying;
    ImageView iv_summer_lottery;
    ImageView iv_summer_lottery_exit;
    TextView v_nf_count;
    ImageView iv_panic_buying_exit;


    /**
     * Tab to return to after the release tab is tapped, because the release tab only launches a
     * flow and must not stay selected.
     */
    int mLastIndexNoRelease;
    int mLastIndexNoReleaseNoMe;

    /**
     * mFragmentArray, mTagArray and mIconArray are parallel and indexed by tab position; the build
     * loop uses mFragmentArray.length, so the other two must be at least as long.
     */
    Class mFragmentArray[] = {NewsFragment.class, MakeupProductFragment.class, ReleaseFragment.class, PointsMallFragment.class, MeNewFragment.class};
    /**
     * These labels are also the tab IDs: onTabChanged compares tabId against them, so renaming one
     * changes which branch a tab takes there.
     */
    String mTagArray[] = {"首页", "彩妆", "发布", "积分", "我的"};
    /**
     * Index 2 holds 0 because the release tab gets its own layout in getTabItemView and never
     * reads this icon.
     */
    int mIconArray[] = {R.drawable.ic_tab_home_selector, R.drawable.ic_tab_product_selector, 0, R.drawable.ic_tab_news_selector, R.drawable.ic_tab_me_selector};
    /**
     * True between onResume and onPause; the delayed runnable in onResume checks it so the
     * first-show flag is cleared only if the screen is still in front.
     */
    boolean isShow = false;
    /**
     * Number of notifications since the banner was last reset by updateMessage(0); LooperHandler
     * compares it with the count a message carried to decide whether to hide the banner.
     */
    private int messageCount = 0;
    private boolean isShowMessage = false;

    /**
     * Holds only the most recent login or bind callback, since each of those methods overwrites
     * it; onPause dismisses that callback's dialog.
     */
    DialogCallback mDialogCallback;

    SweepstakesDialogView mSweepstakesDialogView;
    SweepstakesDialogView summerDialog;
    SweepstakesDialogView welfareDialog;
    /**
     * Defaults to true and is overwritten from the "data" bundle in initView and in onNewIntent.
     */
    boolean isBindPhone = true;
    /**
     * Cleared when any campaign switch in the remote config is "1".
     */
    boolean isShowRelease = true;
    /**
     * Set to 1 by the intent to request one jump to the welfare page; reset to 0 as soon as that
     * jump is made.
     */
    int isWebToApp = 0;
    private String summerUrl;
    private String welfareUrl;
    private String urlLottery;
    /**
     * Set by the default-config callback when the welfare switch is on; onResume needs it before
     * it jumps to the welfare page.
     */
    boolean isOpen = false;
    OnlineReminderDialogView onlineReminderDialogView;

    @Override
    protected String getViewName() {
        return this.getClass().getSimpleName() + "-主页";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Resets the saved file-upload flag to false each time the activity is set up, before the
        // views are built.
        SharedUtils.saveIsFileUpload(this, false);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the same "data" bundle keys as initView, so a relaunch through this method also
        // refreshes isBindPhone and isWebToApp.
        Bundle bundle = intent.getBundleExtra("data");
        int flag = bundle.getInt("flag");
        isBindPhone = bundle.getBoolean("is_bind_phone");
        isWebToApp = bundle.getInt("web_to_app");
        // Flag 2 marks the user as logged in and opens the fixed news detail screen for the saved
        // user; 3 and 8 select the home tab, with 8 also posting EventUpload; 6 selects tab 1; 4
        // is traced below; other values change only the two fields above.
        if (flag == 2) {
            EventBus.getDefault().post(new EventLogin(true));
            SwitchUtils.toFixedNewsDetailActivity(this, 0, new ArrayList<News>(), 1, SharedUtils.getUser(MainActivity.this).userId, 7, 1, 0, "", 0);
        } else if (flag == 3) {
            mTabHost.setCurrentTab(0);
        } else if (flag == 4) {
            // Flag 4 selects tab 4 and shows the integral reminder, then moves to tab 1; the
            // dialog stays up over tab 1.
            mTabHost.setCurrentTab(4);
            showDialog();
            mTabHost.setCurrentTab(1);
        } else if (flag == 6) {
            mTabHost.setCurrentTab(1);
        } else if (flag == 8) {
            mTabHost.setCurrentTab(0);
            EventBus.getDefault().post(new EventUpload(true));
        }
    }


    /**
     * Shows the integral reminder; its button opens the integral mall with the saved user's
     * points, or 0 when there is no user or no points value.
     */
    private void showDialog() {
        new RemindIntegralDialogView(this, new RemindIntegralDialogView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                int integral = 0;
                User user = SharedUtils.getUser(MainActivity.this);
                if (user != null && user.userIntegral != null) {
                    integral = user.userIntegral;
                }
                SwitchUtils.tonIntegralMall(MainActivity.this, integral);

            }
        }).show();
    }

    /**
     * Type 1 campaign dialog; closing it reveals the lottery icon and its close button, and its
     * action asks for login before it opens urlLottery.
     */
    private void showSweepstakesDialog() {
        mSweepstakesDialogView = new SweepstakesDialogView(MainActivity.this, new SweepstakesDialogView.OnItemClickListener() {
            @Override
            public void exit() {
                iv_lottery.setVisibility(View.VISIBLE);
                iv_lottery_exit.setVisibility(View.VISIBLE);
            }

            @Override
            public void goActivity() {
                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.tolottery(MainActivity.this, urlLottery);
                    }
                });
            }
        });
        mSweepstakesDialogView.setType(1);
        mSweepstakesDialogView.show();
    }

    /**
     * Type 2 campaign dialog; unlike the type 1 dialog, its action also dismisses the dialog after
     * login and reveals the floating summer icons, so the user can come back to the page.
     */
    private void summerDialog() {
        summerDialog = new SweepstakesDialogView(MainActivity.this, new SweepstakesDialogView.OnItemClickListener() {
            @Override
            public void exit() {
                iv_summer_lottery.setVisibility(View.VISIBLE);
                iv_summer_lottery_exit.setVisibility(View.VISIBLE);
            }

            @Override
            public void goActivity() {
                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        if (summerDialog.isShowing()) {
                            summerDialog.dismiss();
                        }
                        SwitchUtils.toSummerActivity(MainActivity.this, summerUrl);
                        iv_summer_lottery.setVisibility(View.VISIBLE);
                        iv_summer_lottery_exit.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        summerDialog.setType(2);
        summerDialog.show();
    }

    /**
     * Type 3 campaign dialog; closing it, using its action or dismissing it opens the floating
     * welfare button, so that button is shown once the dialog is gone.
     */
    private void welfarerDialogShow() {
        welfareDialog = new SweepstakesDialogView(MainActivity.this, new SweepstakesDialogView.OnItemClickListener() {
            @Override
            public void exit() {
                openFloatingBox();
            }

            @Override
            public void goActivity() {
                openFloatingBox();
                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        if (welfareDialog.isShowing()) {
                            welfareDialog.dismiss();
                        }

                        SwitchUtils.toPanicBuyingActivity(MainActivity.this, welfareUrl);
                    }
                });
            }
        });
        welfareDialog.setType(3);
        welfareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // If the library cannot report whether the float is shown, the catch opens the
                // float anyway.
                try {
                    if (!EasyFloat.isShow(MainActivity.this)) {
                        openFloatingBox();
                    }
                } catch (Exception e) {
                    openFloatingBox();
                }
            }
        });
        welfareDialog.show();
    }

    /**
     * Floating welfare button anchored to the bottom right, 20dp from the right edge and 36dp from
     * the bottom; its icon asks for login before it opens welfareUrl, and its close icon removes
     * the float.
     */
    private void openFloatingBox() {
        EasyFloat.with(this)
                .setLayout(R.layout.float_welfare_club, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        view.findViewById(R.id.iv_welfare_club_small).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                                    @Override
                                    public void onResult() {
                                        SwitchUtils.toPanicBuyingActivity(MainActivity.this, welfareUrl);
                                    }
                                });
                            }
                        });
                        view.findViewById(R.id.iv_welfare_club_small_exit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EasyFloat.dismiss(MainActivity.this);
                            }
                        });
                    }
                })
                .setAnimator(null)
                .setGravity(Gravity.RIGHT | Gravity.BOTTOM, -ScreenUtils.dp2px(this, 20), -ScreenUtils.dp2px(this, 36))
                .show();

    }

    /**
     * Returns null when the key is absent or holds JSON null; with Gson, getAsString throws on an
     * object or array value, and the caller's catch handles that.
     */
    private static String optString(JsonObject data, String key) {
        JsonElement element = data.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * Keeps the one-click token of a phone number that is already bound, for the EventUnbind
     * handler to send later.
     */
    String mainToken = null;


    /**
     * Any EventNF updates the badge and banner; a count of 0 hides both and resets the message
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventNF eventNF) {
        updateMessage(eventNF.ms);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventUnbind eventUnbind) {
        // Only ms == 1 sends the rebind request, using the token kept by the one-click handler;
        // the token goes in the password argument.
        int ms = eventUnbind.ms;
        if (ms == 1) {
            bindingUserThirdInfoChangePhone(1, null, mainToken, null);
        }
    }


    /**
     * 监听一键登录回调
     *
     * @param result
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventOneLoginResult result) {
        // The loading dialog and the auth screen are closed first, whatever the result, so neither
        // stays open on failure.
        OneClickLoginUtils.newInstance().hideLoadingDialog();
        OneClickLoginUtils.newInstance().quitAuthActivity();
        if (result.mOneLoginResult) {
            String token = result.mToken;
            // Type 2 is the bind flow: the server checks the phone token, and a phone that is
            // already bound goes to the unbind screen with the token kept in mainToken; otherwise
            // the token is bound directly as type 6.
            if (result.mType == 2) {
                // Tokens of 666 characters or fewer are ignored without any message, both here and
                // in the login branch.
                if (token.length() > 666) {
                    AppLogUtils.e("token length:" + token.length());
                    //验证一键登录手机号
                    mApiUtils.checkThirdInfoPhoneToken(result.mToken, new BackstageCallback<CheckPhoneToken>(this) {
                        @Override
                        public void onResponse(CheckPhoneToken data) {
                            if (data.exist) {//已经绑定
                                mainToken = token;
                                SwitchUtils.toUnbinPhonedActivity(MainActivity.this, 1, data);
                            } else {
                                AppLogUtils.e("一键登录成功");
                                bindUserThirdInfo(6, null, token, null);
                            }
                        }
                    });


                }
            } else {
                // Any other type logs in with the token as login type 6, passed in the password
                // argument.
                if (token.length() > 666) {
                    AppLogUtils.e("一键登录成功");
                    login(6, null, token, null);
                }
            }
        }
    }


    /**
     * Sends the login with the OS build version, brand plus model, and device ID; on success it
     * saves the user, posts EventLogin, sets the push alias and the analytics user, and then runs
     * the pending login listener.
     */
    private void login(int type, String account, String password, String username) {
        int deviceBuildVersion = SystemUtils.getDeviceBuildVersion();
        String deviceModel = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        mDialogCallback = new DialogCallback<User>(this, true, false) {
            @Override
            public void onResponse(User user) {
                //保存User信息
                SharedUtils.saveUser(mContext, user);
                EventBus.getDefault().post(new EventLogin(true));
                //推送  根据userID设置推送的别名
                String userId = String.valueOf(user.userId);
                // The push alias is the decimal user ID without its first three characters, e.g.
                // 1234567 gives "4567".
                String tagId = userId.substring(3);
                JPushInterface.setAlias(MainActivity.this, 1, tagId);

                GrowingIO.getInstance().setUserId(String.valueOf(user.userId));
                GrowingIO.getInstance().setPeopleVariable("user_name", user.userNickname);

                //登录成功回调
                LoginUtils.newInstance().onResult();

                // The integral dialog is shown only when the server sends signinPop as the string
                // "true" and the login type is 1 or 6.
                if (user.signinPop != null && user.signinPop.equals("true")) {
                    showIntegralDialog(type);
                }

            }
        };
        mApiUtils.login(type, account, password, username, String.valueOf(deviceBuildVersion), deviceModel, GetDeviceId.getDeviceId(MainActivity.this), mDialogCallback);
    }

    /**
     * Types other than 1 and 6 show nothing.
     */
    private void showIntegralDialog(int type) {
        if (type == 1 || type == 6) {
            IntegralDialog integralDialog = new IntegralDialog(this);
            integralDialog.show();
        }

    }

    /**
     * Same request and success steps as login, except that a null user skips saving and the alias,
     * while the login listener and the "bound" toast still run.
     */
    private void bindUserThirdInfo(int type, String account, String password, String username) {
        int deviceBuildVersion = SystemUtils.getDeviceBuildVersion();
        String deviceModel = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        mDialogCallback = new DialogCallback<User>(this, true, false) {
            @Override
            public void onResponse(User user) {
                //保存User信息
                if (user != null) {
                    SharedUtils.saveUser(mContext, user);
                    EventBus.getDefault().post(new EventLogin(true));
                    String userId = String.valueOf(user.userId);
                    String tagId = userId.substring(3);
                    JPushInterface.setAlias(MainActivity.this, 1, tagId);

                    GrowingIO.getInstance().setUserId(String.valueOf(user.userId));
                    GrowingIO.getInstance().setPeopleVariable("user_name", user.userNickname);
                }

                //登录成功回调
                LoginUtils.newInstance().onResult();

                Toasty.success(MainActivity.this, "绑定成功", Toast.LENGTH_SHORT, false).show();


            }
        };
        mApiUtils.bindUserThirdInfo(type, account, password, username, String.valueOf(deviceBuildVersion), deviceModel, GetDeviceId.getDeviceId(MainActivity.this), mDialogCallback);
    }

    /**
     * Rebinds a phone that is already bound; the response body is not used, only a success toast
     * is shown.
     */
    private void bindingUserThirdInfoChangePhone(int type, String account, String password, String username) {
        int deviceBuildVersion = SystemUtils.getDeviceBuildVersion();
        String deviceModel = SystemUtils.getDeviceBrand() + SystemUtils.getDeviceName();
        mDialogCallback = new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object data) {
                Toasty.success(MainActivity.this, "绑定成功", Toast.LENGTH_SHORT, false).show();
            }
        };
        mApiUtils.bindingUserThirdInfoChangePhone(type, account, password, username, String.valueOf(deviceBuildVersion), deviceModel, mDialogCallback);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneClickLoginUtils.newInstance().hideLoadingDialog();
        // Matches the register call in initView, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        // getIntent must carry a "data" bundle here; missing keys read as false and 0.
        Bundle bundle = getIntent().getBundleExtra("data");
        isBindPhone = bundle.getBoolean("is_bind_phone");
        isWebToApp = bundle.getInt("web_to_app");
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        SystemUtils.setStatusBar(getWindow());
        // Registered before any view setup, so events posted from here on reach the @Subscribe
        // methods above.
        EventBus.getDefault().register(this);
        looperHandler = new LooperHandler(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        ll_nf = (LinearLayout) findViewById(R.id.ll_nf);
        iv_lottery = (ImageView) findViewById(R.id.iv_lottery);
        iv_lottery_exit = (ImageView) findViewById(R.id.iv_lottery_exit);
        iv_panic_buying = (ImageView) findViewById(R.id.iv_panic_buying);
        iv_summer_lottery = (ImageView) findViewById(R.id.iv_summer_lottery);
        iv_summer_lottery_exit = (ImageView) findViewById(R.id.iv_summer_lottery_exit);
        v_nf_count = (TextView) findViewById(R.id.v_nf_count);
        iv_panic_buying_exit = (ImageView) findViewById(R.id.iv_panic_buying_exit);
        // Tab content is placed in R.id.frame; each tab gets its indicator from getTabItemView and
        // a white background.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.frame);
        mTabHost.getTabWidget().setDividerDrawable(null);
        int count = mFragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTagArray[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(getResources().getColor(R.color.white));
        }
        mTabHost.setOnTabChangedListener(this);

        // Replacing the home tab's click listener means this code must select tab 0 itself; it
        // then checks the tap time.
        mTabHost.getTabWidget().getChildTabViewAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTabHost.getCurrentTab() != 0) {
                    mTabHost.setCurrentTab(0); // 设置current TAB
                }
                long time = System.currentTimeMillis();  //当前系统时间（精确到毫秒）

                // Example: taps at 1000 ms and 1400 ms differ by 400, which is under 600, so
                // EventTop is posted; a third tap at 2100 differs by 700 and posts nothing.
                if (time - lastClickTime < DOUBLE_TIME) {
                    // 双击首页按钮
                    EventBus.getDefault().post(new EventTop(true));

                }
                lastClickTime = time;
            }
        });

        ll_nf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner calls updateMessage(1), which raises the count and restarts
                // the three-second hide timer rather than hiding the banner.
                updateMessage(1);
            }
        });

        iv_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.tolottery(MainActivity.this, urlLottery);
                    }
                });
            }
        });

        // The exit buttons only hide their icons for now; showSweepstakesDialog and summerDialog
        // show them again when their dialogs are closed.
        iv_lottery_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_lottery.setVisibility(View.GONE);
                iv_lottery_exit.setVisibility(View.GONE);
            }
        });

        iv_summer_lottery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        SwitchUtils.toSummerActivity(MainActivity.this, summerUrl);
                    }
                });
            }
        });

        iv_summer_lottery_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_summer_lottery.setVisibility(View.GONE);
                iv_summer_lottery_exit.setVisibility(View.GONE);
            }
        });


        // Fetches the device ID once on the first launch, then clears the flag so later launches
        // skip it.
        if (SharedUtils.getFirst(this)) {
            GetDeviceId.getDeviceId(this);
            SharedUtils.saveFirst(this, false);
        }

        // Copies the saved user's video time into the video editor's static field; any exception
        // here is swallowed so startup goes on.
        try {
            User user = SharedUtils.getUser(this);
            if (user != null) {
                EsayVideoEditActivity.videTimeTemp = user.videoTime;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // The first-show flag is cleared only if the screen is still resumed 500 ms later; pausing
        // sooner leaves it set for the next resume.
        if (SharedUtils.getFirstShow(this)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        SharedUtils.saveFirstShow(MainActivity.this, false);
                    }
                }
            }, 500);

        }
        // The same welfare jump is made in the default-config callback; each one resets
        // isWebToApp, so only one runs, and here it also needs isOpen set by that callback.
        if (isBindPhone && isWebToApp == 1 && isOpen && !TextUtils.isEmpty(SharedUtils.getUser(this).userToken)) {
            isWebToApp = 0;
            SwitchUtils.toPanicBuyingActivity(MainActivity.this, welfareUrl);

        }

        // Runs on each resume while the saved login type is 1.
        if (SharedUtils.getLoginType(this) == 1) {
            showIntegralDialog(1);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
        if (mDialogCallback != null) {
            mDialogCallback.dismissDialog();
        }
    }

    @Override
    protected void load(boolean refresh) {
        AppLogUtils.e("Mainactivityload");
        // An activitySwitch of exactly "1" stores the H5 URL for the lottery and opens the type 1
        // dialog; a null response or any other value leaves everything unchanged.
        mApiUtils.loadConfig(new DialogCallback<BasicParameter>(this, false) {
            @Override
            public void onResponse(BasicParameter data) {
                AppLogUtils.e("BasicParameter:" + (data != null ? data.h5ConfigURL : null));
                if (data != null && data.activitySwitch != null && data.activitySwitch.equals("1")) {
                    urlLottery = data.h5ConfigURL;
                    showSweepstakesDialog();
                    isShowRelease = false;

                }


            }
        });

        mApiUtils.loadDefaultConfig(new DialogCallback<JsonObject>(this, false) {
            @Override
            public void onResponse(JsonObject data) {
                // Each setting is saved only when the response has it, so an absent or null key
                // keeps the last saved value; any exception skips the rest of this block and is
                // only logged.
                try {
                    String ruleUrl = optString(data, "jifenRulePage");
                    String fissionUrl = optString(data, "20190920_jifenShareURL");
                    String userPrivacyStatement = optString(data, "userPrivacyStatement");
                    String userAgreement = optString(data, "userAgreement");
                    String newProductReservation = optString(data, "newProductReservation");
                    String snapUpdetailsAddress = optString(data, "snapUpDetailsAddress");
                    JsonElement shareDownUrl = data.get("shareDownUrl");
                    // shareDownUrl is stored only when it is a JSON object, saved as its JSON
                    // text.
                    JsonObject data1 = shareDownUrl != null && shareDownUrl.isJsonObject() ? shareDownUrl.getAsJsonObject() : null;


                    if (ruleUrl != null) {
                        SharedUtils.saveRuleUrl(mContext, ruleUrl);
                    }
                    if (fissionUrl != null) {
                        SharedUtils.saveFissionURL(mContext, fissionUrl);
                    }
                    if (userPrivacyStatement != null) {
                        SharedUtils.saveUserPrivacyStatement(mContext, userPrivacyStatement);
                    }
                    if (userAgreement != null) {
                        SharedUtils.saveUserAgreement(mContext, userAgreement);
                    }
                    if (newProductReservation != null) {
                        SharedUtils.saveNewProductReservation(mContext, newProductReservation);
                    }
                    if (snapUpdetailsAddress != null) {
                        SharedUtils.saveSnapUpdetailsAddress(mContext, snapUpdetailsAddress);
                    }

                    if (data1 != null) {
                        SharedUtils.saveShare(mContext, data1.toString());
                    }

                    String activitySwitch = optString(data, "20190731_loadActivitySwitch"); //夏日抽奖 开关
                    String summerH5Url = optString(data, "20190731_h5ConfigURL"); //夏日抽奖 链接

                    // The product switch is saved as 1 on every response that reaches this line.
                    SharedUtils.saveProductSwitch(MainActivity.this, 1);

                    // "1".equals also covers a null switch, which reads as off.
                    if ("1".equals(activitySwitch)) {
                        isShowRelease = false;
                        summerUrl = summerH5Url;
                        summerDialog();
                    }

                    //夏日福利 开关
                    String newActivitySwitch = optString(data, "20190902_loadActivitySwitch");
                    String welfareH5URLConfig = optString(data, "20190902_h5ConfigURL");
                    AppLogUtils.e("20190902_loadActivitySwitch:" + newActivitySwitch);
                    AppLogUtils.e("welfareConfigURL:" + welfareH5URLConfig);
                    // Turning the welfare switch on sets isOpen, so a later onResume can also make
                    // the pending web jump.
                    if ("1".equals(newActivitySwitch)) {
                        isOpen = true;
                        isShowRelease = false;
                        welfareUrl = welfareH5URLConfig;
                        welfarerDialogShow();
                    }

                    // The jump needs a non-empty saved token and resets isWebToApp, so it runs at
                    // most once for each intent that sets the flag.
                    if (isBindPhone && isWebToApp == 1 && "1".equals(newActivitySwitch)) {
                        if (!TextUtils.isEmpty(SharedUtils.getUser(MainActivity.this).userToken)) {
                            isWebToApp = 0;
                            SwitchUtils.toPanicBuyingActivity(MainActivity.this, welfareUrl);

                        }
                    }
                } catch (Exception e) {
                    AppLogUtils.e("20190902_loadActivitySwitch:" + e.toString());
                }

            }
        });

        // On first open the login check waits for the privacy dialog; agreeing saves the choice
        // and continues, while disagreeing closes the activity.
        if (SharedUtils.getFirstOpen(this)) {
            new PrivacyDialogView(MainActivity.this, new PrivacyDialogView.OnItemClickListener() {
                @Override
                public void agree() {
                    SharedUtils.saveFirstOpen(MainActivity.this, false);
                    loginVerification();
                }

                @Override
                public void disagree() {
                    finish();
                }
            }).show();
        } else {
            loginVerification();
        }


    }

    /**
     * Passes isBindPhone to the login check; the empty listener means nothing runs here after
     * login.
     */
    private void loginVerification() {
        SwitchUtils.toLoginWithIntercept(MainActivity.this, new LoginUtils.OnLoginListener() {
            @Override
            public void onResult() {

            }
        }, isBindPhone);
    }

    private void shwoRelease() {
        if (isShowRelease) {
            if ((urlLottery == null || urlLottery.equals(""))) {
                if (SharedUtils.getFirstApp(this)) {
                    SharedUtils.saveFirstApp(this, false);
                    showDialogOnlineReminder();
                }

            }
        }
    }

    private void showDialogOnlineReminder() {
        onlineReminderDialogView = new OnlineReminderDialogView(this, new OnlineReminderDialogView.OnItemClickListener() {
            @Override
            public void onItemClick() {
                int integral = 0;
                User user = SharedUtils.getUser(MainActivity.this);
                if (user != null && user.userIntegral != null) {
                    integral = user.userIntegral;
                }
                SwitchUtils.tonIntegralMall(MainActivity.this, integral);
            }

            @Override
            public void dismiss() {
                onlineReminderDialogView.dismiss();
            }
        });
        onlineReminderDialogView.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String result = null;
        // Requests 1000, 2000 and any other code go to the superclass; only 410, the scan result,
        // is handled here, and it does not call super.
        switch (requestCode) {
            case 1000:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
            case 410:
                // 扫码结果
                try {
                    result = intent.getStringExtra("result");
                    AppLogUtils.e("扫描结果:" + result);
                    if (result != null) {
                        // A result with the marker is split on '#' and part 1 read as a user ID,
                        // e.g. "x#42" opens user 42; a missing or non-numeric part throws and ends
                        // in the toast below.
                        if (result.contains("dordatec#")) {
                            String[] resultArray = result.split("#");
                            User user = new User();
                            user.userId = Long.valueOf(resultArray[1]);
                            SwitchUtils.toUser(this, user, SwitchUtils.REQUEST_CODE_USER);
                        } else {
                            // Other codes are resolved by the server: type 1 opens a user, type 2
                            // opens the product detail as a one-item list, and any other type does
                            // nothing.
                            mApiUtils.scan(result, new DialogCallback<SearchScan>(MainActivity.this) {
                                @Override
                                public void onResponse(SearchScan data) {
                                    if (data.getType() == 1) {
                                        User user = new User();
                                        user.userId = data.getId();
                                        SwitchUtils.toUser(MainActivity.this, user, SwitchUtils.REQUEST_CODE_USER);
                                    } else if (data.getType() == 2) {
                                        List<Product> products = new ArrayList<>();
                                        Product product = new Product();
                                        product.productId = data.getId();
                                        products.add(product);
                                        SwitchUtils.toLipstickDetails(MainActivity.this, MySplitList.getCheckList(products), 0);
                                    }
                                }
                            });

                        }
                    }


                } catch (Exception e) {
                    Log.e("onActivityResult", "result =" + result);
                    Toasty.success(MainActivity.this, "扫一扫不能识别", Toast.LENGTH_SHORT, false).show();
                }
                break;
            case 2000:
                Log.e("onActivityResult", "onScanQR onActivityResult11111 requestCode=" + requestCode);
                super.onActivityResult(requestCode, resultCode, intent);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }


    /**
     * 给tab按钮设置图片和文字
     */
    private View getTabItemView(int index) {
        // The release tab at index 2 uses its own layout, with no label, icon or badge set.
        if (index == 2) {
            return LayoutInflater.from(this).inflate(R.layout.view_bottom_tab_release, null);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.view_bottom_tab_normal, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_icon);
        TextView textIndicator = (TextView) view.findViewById(R.id.tab_mark);
        TextView textView = (TextView) view.findViewById(R.id.tab_tv_name);
        textView.setText(mTagArray[index]);
        imageView.setImageResource(mIconArray[index]);
        // The badge TextView starts hidden; showoMrk and updateMessage turn it on for tab 4.
        textIndicator.setVisibility(View.GONE);
        return view;
    }


    @Override
    public void onTabChanged(String tabId) {
        // Every tab change posts EventPlay: 1 when the home tab is selected, 0 otherwise.
        if ("首页".equals(tabId)) {
            EventBus.getDefault().post(new EventPlay(1));
        } else {
            EventBus.getDefault().post(new EventPlay(0));
        }

        if (tabId.equals(mTagArray[2])) {
            // Goes back to the last tab that was not the release tab before anything else, so the
            // release tab itself is never left selected.
            mTabHost.setCurrentTab(mLastIndexNoRelease);
            GrowingIOUtils.newInstance().setTrack("publish_click");
            long curClickTime = System.currentTimeMillis();
            // Taps on the release tab less than 800 ms after the last accepted one are ignored;
            // e.g. an accepted tap at 5000 blocks a tap at 5600 but allows one at 5900.
            if ((curClickTime - mlastClickTime) > MIN_CLICK_DELAY_TIME) {
                //大于800ms认为有效点击
                mlastClickTime = curClickTime;
                SwitchUtils.toLoginWithIntercept(this, new LoginUtils.OnLoginListener() {
                    @Override
                    public void onResult() {
                        Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
                        // After login, the current screen is captured and compressed to a file,
                        // and the output path is handed to the release selector.
                        Tiny.getInstance().source(ScreenUtils.captureScreen(MainActivity.this)).asFile().withOptions(options).compress(new FileCallback() {
                            @Override
                            public void callback(final boolean isSuccess, final String outfile) {
                                SwitchUtils.toReleaseSelector(MainActivity.this, "", outfile);
                            }
                        });
                    }
                });

            }
        } else if (tabId.equals(mTagArray[4])) {
            // Either way the current tab is remembered; a saved non-empty token also posts
            // EventLogin.
            String userToken = SharedUtils.getUser(this).userToken;
            if (TextUtils.isEmpty(userToken)) {
                mLastIndexNoRelease = mTabHost.getCurrentTab();
            } else {
                mLastIndexNoRelease = mTabHost.getCurrentTab();
                EventBus.getDefault().post(new EventLogin(true));
            }

        } else {
            mLastIndexNoRelease = mTabHost.getCurrentTab();
            mLastIndexNoReleaseNoMe = mTabHost.getCurrentTab();
        }
    }


    /**
     * Shows the badge on tab 4 for any nonzero i and hides it for 0, with its text cleared.
     */
    public void showoMrk(int i) {
        TextView textIndicator = (TextView) mTabHost.getTabWidget().getChildAt(4).findViewById(R.id.tab_mark);
        textIndicator.setText("");
        textIndicator.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 防连点相关
     */
    private int MIN_CLICK_DELAY_TIME = 800;
    private long mlastClickTime = 0;

    /**
     * Any i above 0 counts as one more message: the badge and banner show and a delayed message
     * carries the new count; i == 0 hides both and resets the count.
     */
    public void updateMessage(int i) {
        TextView textIndicator = (TextView) mTabHost.getTabWidget().getChildAt(4).findViewById(R.id.tab_mark);
        textIndicator.setText("");
        textIndicator.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        ll_nf.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        if (i > 0) {
            messageCount++;
            Log.e("LooperHandler", "messageCount:" + messageCount);
            Message msg = new Message();
            msg.obj = messageCount;
            // A new Message has what == 0, which handleMessage needs before it acts.
            looperHandler.sendMessageDelayed(msg, 3000);
        } else {
            messageCount = 0;
        }
        v_nf_count.setText(String.valueOf(messageCount));

    }


    /**
     * Static with a weak reference so pending delayed messages do not keep a destroyed activity
     * alive; a cleared reference makes a message do nothing.
     */
    private static class LooperHandler extends Handler {
        WeakReference<MainActivity> mWeakReference;

        LooperHandler(MainActivity activity) {
            mWeakReference = new WeakReference(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mWeakReference.get();
            if (activity != null && msg.what == 0) {
                int data = (int) msg.obj;
                Log.e("LooperHandler", "data:" + data);
                // 3秒内没有新消息则隐藏提示条
                if (activity.messageCount == data) {
                    activity.ll_nf.setVisibility(View.GONE);
                }

            }
        }
    }

    private Message msg;
}
