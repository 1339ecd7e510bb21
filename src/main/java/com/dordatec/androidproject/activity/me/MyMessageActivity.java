/*
 * Message hub: shows unread markers for comments, likes, new fans and notifications, and a preview
 * of the newest message, all filled from one myMessage request. Tapping an entry hides its marker
 * on this screen only, then opens the matching screen. A banner offering to turn on notifications
 * is shown on each resume when notifications are off. Notifications count as on when the app-level
 * switch is on and, from Android O, no notification channel is set to IMPORTANCE_NONE.
 * openNotification repeats the same two checks and shows a dialog that leads to this app's system
 * details page.
 */
package com.dordatec.androidproject.activity.me;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.MyMessage;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.DateFormatUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import java.util.List;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Plain dot markers for unread comments, likes and new fans; visible only when that count is
     * above zero.
     */
    private View v_comment_dot;
    private View v_received_dot;
    private View v_fans_dot;
    /**
     * Holds the notification count text; its visibility comes from rl_v_n_dot.
     */
    private TextView v_n_dot;
    /**
     * Banner offering to turn notifications on; its visibility is set by onResume and the close
     * button.
     */
    private RelativeLayout rlNotice;
    /**
     * Row for the newest message; also a click target that opens the notification screen.
     */
    private RelativeLayout rl_n_m;
    private RequestView mRequestView;
    /**
     * Container of the notification count; hiding it hides the count as well.
     */
    private RelativeLayout rl_v_n_dot;

    //消息相关
    private RelativeLayout rl_message;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_message_content;

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_turn_on_notifications).setOnClickListener(this);
        findViewById(R.id.ll_comment_on_me).setOnClickListener(this);//留言
        findViewById(R.id.ll_received_praise).setOnClickListener(this);//收到赞
        findViewById(R.id.rl_n_m).setOnClickListener(this);//消息
        findViewById(R.id.ll_add_fans).setOnClickListener(this);//新增粉丝
        findViewById(R.id.iv_my_exit).setOnClickListener(this);//取消通知提示

        rl_n_m = (RelativeLayout) findViewById(R.id.rl_n_m);//消息
        rlNotice = (RelativeLayout) findViewById(R.id.notice); //通知
        rl_message = (RelativeLayout) findViewById(R.id.rl_message);//我的消息

        v_comment_dot = findViewById(R.id.v_comment_dot);//留言点
        v_received_dot = findViewById(R.id.v_received_dot);//收到赞点
        v_fans_dot = findViewById(R.id.v_fans_dot);//新增粉丝点
        v_n_dot = (TextView) findViewById(R.id.v_n_dot); //消息点
        rl_v_n_dot = (RelativeLayout) findViewById(R.id.rl_v_n_dot);//消息点

        tv_time = (TextView) findViewById(R.id.tv_time);//时间
        tv_title = (TextView) findViewById(R.id.tv_title);//title
        tv_message_content = (TextView) findViewById(R.id.tv_message_content);//内容

        mRequestView = (RequestView) findViewById(R.id.request);
        // The retry hides the fail view and reloads with the loading dialog.
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                //将Loading状态显示出来
                load(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so the banner updates after the user returns from system
        // settings.
        if (!isOpenNotification()) {
            rlNotice.setVisibility(View.VISIBLE);
        } else {
            rlNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.myMessage(new DialogCallback<MyMessage>(MyMessageActivity.this, showDialog) {
            @Override
            public void onResponse(MyMessage myMessage) {
                bindData(myMessage);
            }

            @Override
            public void onFailure(boolean showDialog) {
                super.onFailure(showDialog);
                // Shows the fail view over the content; the markers keep whatever values they had
                // before.
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    /**
     * 请求成功（更新view）
     *
     * @param myMessage 信息
     */
    private void bindData(MyMessage myMessage) {
        //我的留言
        v_comment_dot.setVisibility(myMessage.unReadCommentNm > 0 ? View.VISIBLE : View.GONE);
        //收到赞
        v_received_dot.setVisibility(myMessage.unReadThumbNm > 0 ? View.VISIBLE : View.GONE);
        //新增粉丝
        v_fans_dot.setVisibility(myMessage.unReadCareNm > 0 ? View.VISIBLE : View.GONE);
        //通知消息
        rl_v_n_dot.setVisibility(myMessage.unReadTongzhiNm > 0 ? View.VISIBLE : View.GONE);


        // Counts above 99 show as "···"; for example 120 gives "···" and 7 gives "7". A count of 0
        // is still written, but its container is hidden.
        if (myMessage.unReadTongzhiNm > 99) {
            v_n_dot.setText("···");
        } else {
            v_n_dot.setText(String.valueOf(myMessage.unReadTongzhiNm));
        }

        // A missing newest message hides the whole row; a null field inside it leaves that
        // TextView's previous text.
        if (myMessage.newMessage != null) {
            //我的消息
            rl_n_m.setVisibility(View.VISIBLE);
            if (myMessage.newMessage.title != null) {
                tv_title.setText(myMessage.newMessage.title);
            }
            if (myMessage.newMessage.newMessageContent != null) {
                tv_message_content.setText(myMessage.newMessage.newMessageContent);
            }
            if (myMessage.newMessage.createTime != null) {
                tv_time.setText(DateFormatUtils.formatTime(myMessage.newMessage.createTime));
            }
        } else {
            rl_n_m.setVisibility(View.GONE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_my_exit:
                // Hides the banner only until the next onResume runs the check again.
                rlNotice.setVisibility(View.GONE);
                break;
            case R.id.ll_add_fans:
                //跳转新增粉丝
                v_fans_dot.setVisibility(View.GONE);
                // Opens the user list with 6 and the stored user.
                SwitchUtils.toUserListActivity(this, 6, SharedUtils.getUser(MyMessageActivity.this));
                break;
            case R.id.ll_comment_on_me:
                //跳转我的留言
                v_comment_dot.setVisibility(View.GONE);
                SwitchUtils.toAllCommentsActivity(MyMessageActivity.this);
                break;
            case R.id.ll_received_praise:
                //跳转收到赞
                v_received_dot.setVisibility(View.GONE);
                SwitchUtils.toAllNewsLikeActivity(MyMessageActivity.this);
                break;
            case R.id.rl_n_m://消息
                SwitchUtils.toMyNotificationActivity(this);
                // The notification marker is hidden after navigation starts, unlike the other
                // entries, which hide theirs first.
                rl_v_n_dot.setVisibility(View.GONE);

                break;
            case R.id.tv_turn_on_notifications:
                openNotification();
                break;
            default:
                break;
        }
    }


    /**
     * Returns true only when the app-level switch is on and, on Android O or later, no channel is
     * set to IMPORTANCE_NONE.
     */
    private boolean isOpenNotification() {
        boolean isOpened;
        isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // When the app-level switch is off, channels are not checked at all.
        if (!isOpened) return false;
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With no channels the loop never runs and the result stays true.
            List<NotificationChannel> channels = manager.getNotificationChannels();
            boolean importanceEnabled = true;
            try {
                for (int i = 0; i < channels.size(); i++) {
                    NotificationChannel channel = channels.get(i);
                    // The flag is overwritten on each pass, so the break is what keeps a false;
                    // for example, with three channels and the second blocked, the loop stops
                    // there and returns false.
                    importanceEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                    if (!importanceEnabled) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception while reading channels counts as notifications being off.
                return false;
            }
            return importanceEnabled;
        }
        // Below Android O only the app-level switch is checked.
        return true;
    }

    private void openNotification() {
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // App-level switch off: the dialog offers this app's details page in system settings, and
        // the method returns without checking channels.
        if (!isOpened) {
            new AlertDialog.Builder(this)
                    .setMessage("您的手机还没有开启通知权限，点击去开启")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Both branches start the same settings intent for this package's
                            // details page.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                                Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                        .setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                        }
                    })
                    .setCancelable(false)
                    .show()
                    .setCanceledOnTouchOutside(false);
            return;
        }
        //android 8.0以上
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel check only runs on Android O or later; below that, nothing happens when
        // notifications are already on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = manager.getNotificationChannels();
            boolean importanceEnabled = true;
            try {
                for (int i = 0; i < channels.size(); i++) {
                    NotificationChannel channel = channels.get(i);
                    importanceEnabled = channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                    if (!importanceEnabled) {
                        break;
                    }
                }

                // Shown only when a channel is blocked; if every channel is enabled the tap does
                // nothing.
                if (!importanceEnabled) {

                    new AlertDialog.Builder(this)
                            .setMessage("您的手机还没有开启通知类别权限，点击去开启")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                                        Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                .setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                                .setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                }
                            })
                            .setCancelable(false)
                            .show()
                            .setCanceledOnTouchOutside(false);

                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_message;
    }

    @Override
    protected String getViewName() {
        return "我的消息";
    }
}
