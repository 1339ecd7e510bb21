/*
 * Shows a centered lottery-result dialog whose content is chosen by an integer status from 1 to 5,
 * and routes its buttons to the caller's three callbacks. The constructor inflates the layout,
 * finds the views and wires the buttons. setStatus then turns on and fills the views for one
 * status, and show() sizes the window. Every button click calls hideView() before dismiss(), so
 * the same instance can be shown again with another status.
 */
package com.dordatec.androidproject.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.util.GlideUtils;

public class lotteryDialogView extends Dialog {

    private Context mContext;
    TextView tv_title;
    LinearLayout ll_image;
    ImageView image;
    TextView image_name;
    TextView tv_fill_in_address;
    Activity mActivity;
    TextView iv_sharing_friends;
    TextView tv_go_address;

    LinearLayout ll_two_button;
    TextView tv_ok;
    TextView tv_go_check;

    /**
     * The click handlers read this status code. Statuses 1 and 5 use tv_go_address, and statuses 2
     * to 4 use the two-button row. Every setStatus call replaces the value given to the
     * constructor.
     */
    private int mStatus;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void goAddress();

        void goIntegral();

        void share();
    }

    public lotteryDialogView(@NonNull Context context, OnItemClickListener onItemCallBack, int status, Activity mActivity) {
        super(context);
        this.mContext = context;
        this.mStatus = status;
        this.mActivity = mActivity;
        View mView = LayoutInflater.from(context).inflate(R.layout.view_lottery_dialog, null);
        setContentView(mView);

        // Color 0 is fully transparent, so only the inflated layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(false);
        this.itemClickListener = onItemCallBack;
        tv_title = mView.findViewById(R.id.tv_title);
        ll_image = mView.findViewById(R.id.ll_image);
        image = mView.findViewById(R.id.image);
        image_name = mView.findViewById(R.id.image_name);
        tv_fill_in_address = mView.findViewById(R.id.tv_fill_in_address);
        iv_sharing_friends = mView.findViewById(R.id.iv_sharing_friends);
        tv_go_address = mView.findViewById(R.id.tv_go_address);
        ll_two_button = mView.findViewById(R.id.ll_two_button);
        tv_ok = mView.findViewById(R.id.tv_ok);
        tv_go_check = mView.findViewById(R.id.tv_go_check);
        // Only status 1 reaches goAddress; under status 5 the same view just closes the dialog.
        tv_go_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStatus == 1) {//去填地址
                    itemClickListener.goAddress();
                }
                hideView();
                dismiss();
            }
        });
        // tv_ok never calls back; it always resets the views and closes the dialog.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                hideView();
                dismiss();
            }
        });
        // Status 2 calls goIntegral and status 4 calls share. Under status 3 this view only closes
        // the dialog and no callback runs.
        tv_go_check.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mStatus == 2) {//去查看
                    itemClickListener.goIntegral();
                } else if (mStatus == 4) {//分享
                    itemClickListener.share();
                }
                hideView();
                dismiss();
            }
        });

    }

    /**
     * Only makes views visible and sets their text, never hiding any, so the views from an earlier
     * status must already have been hidden by hideView(). A value outside 1 to 5 matches no case:
     * the views stay unchanged, but mStatus is still updated.
     */
    public void setStatus(int status, String imgUrl, String article_name) {
        this.mStatus = status;
        switch (status) {
            case 1://中奖了
                tv_title.setText("恭喜你，中奖啦!");
                tv_title.setVisibility(View.VISIBLE);
                // Only statuses 1 and 2 use imgUrl and article_name; the other cases ignore both
                // arguments.
                ll_image.setVisibility(View.VISIBLE);
                //设置图片
                GlideUtils.displayNormalImage(imgUrl, image);
                image_name.setText(article_name);
                tv_fill_in_address.setVisibility(View.VISIBLE);
                tv_fill_in_address.setText("快去填写地址吧");
                tv_go_address.setVisibility(View.VISIBLE);
                tv_go_address.setText("去填写");
                break;
            case 2://中奖了-积分
                tv_title.setText("恭喜你，中奖啦!");
                tv_title.setVisibility(View.VISIBLE);
                ll_image.setVisibility(View.VISIBLE);
                //设置图片
                GlideUtils.displayNormalImage(imgUrl, image);
                image_name.setText(article_name);
                tv_fill_in_address.setVisibility(View.VISIBLE);
                tv_fill_in_address.setText("请至“我的—积分”查看");
                // Status 2 ends in the two-button row instead of tv_go_address, so its clicks go
                // through tv_ok and tv_go_check.
                ll_two_button.setVisibility(View.VISIBLE);
                tv_ok.setText("好的");
                tv_go_check.setText("去查看");
                break;
            case 3://未中奖
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("好可惜，没有中奖!");

                tv_fill_in_address.setVisibility(View.VISIBLE);
                tv_fill_in_address.setText("没有关系，继续努力吧");
                ll_two_button.setVisibility(View.VISIBLE);
                tv_ok.setText("放弃");
                tv_go_check.setText("再来一次");
                break;
            case 4://次数用尽
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("今日抽奖次数用尽啦!\n明日再来吧！");
                // Statuses 4 and 5 put their second line in iv_sharing_friends, not in
                // tv_fill_in_address.
                iv_sharing_friends.setVisibility(View.VISIBLE);
                iv_sharing_friends.setText("分享给好友可额外获得\n一次抽奖机会哦");
                ll_two_button.setVisibility(View.VISIBLE);
                tv_ok.setText("放弃");
                tv_go_check.setText("分享");
                break;
            case 5://领取成功

                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText("领取成功!");
                iv_sharing_friends.setVisibility(View.VISIBLE);
                iv_sharing_friends.setText("具体单号请关注官方微博\n“示例应用”获取");
                tv_go_address.setVisibility(View.VISIBLE);
                tv_go_address.setText("我知道啦");
                break;
        }
    }

    /**
     * Hides the two-button row as a whole, so tv_ok and tv_go_check reappear along with their row.
     */
    private void hideView() {
        tv_title.setVisibility(View.GONE);
        ll_image.setVisibility(View.GONE);
        tv_fill_in_address.setVisibility(View.GONE);
        iv_sharing_friends.setVisibility(View.GONE);
        tv_go_address.setVisibility(View.GONE);

        ll_two_button.setVisibility(View.GONE);
    }

    /**
     * Builds only the themed base Dialog: nothing is inflated, the view fields stay null and no
     * listeners are set.
     */
    public lotteryDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        // These values are set after super.show() and replace the window's layout. With
        // MATCH_PARENT width and 180 px of padding on each side, a 1080 px wide screen leaves 720
        // px for the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(180, 0, 180, 0);
        getWindow().setAttributes(layoutParams);
    }

}
