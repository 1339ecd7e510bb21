/*
 * Builds a result popup for points exchange and lottery from view_integral_dialog. The constructor
 * picks the icon, title and message from two codes. type picks the outcome: 1 is an unhappy
 * result, 2 is success, 3 is an incomplete address with enough points. dia picks the wording: 1 is
 * exchange, 2 is lottery, 3 is a lottery without enough points. Button taps go to the caller's
 * OnItemClickListener. show() then centers the window at wrap-content size.
 */
package com.dordatec.androidproject.view;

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

//积分商城的弹窗
public class IntegralDialogView extends Dialog {

    /**
     * The button handlers call this without a null check, so passing null to the constructor makes
     * the first tap throw.
     */
    private OnItemClickListener itemClickListener;
    private Context mContext;
    private TextView tv_exit;
    private TextView tv_redemption_result;
    private TextView tv_my_exit;
    private TextView tv_address;
    private ImageView iv_unhappy;
    private TextView iv_integral_remind;
    private LinearLayout rl_remind;



    /**
     * Here concat is called by both tv_my_exit and tv_exit, and address by tv_address; no code
     * here calls onItemClick.
     */
    public interface OnItemClickListener {
        void onItemClick(Long id);
        void concat();
        void address();
    }

    public IntegralDialogView(@NonNull Context context, OnItemClickListener itemClickListener,int type,int dia) {
        super(context);

        mContext = context;
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_integral_dialog, null);
        setContentView(inflate);
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));   // 设置window背景
        this.setCanceledOnTouchOutside(false);
        this.setCanceledOnTouchOutside(false);

        this.itemClickListener = itemClickListener;

        tv_exit = inflate.findViewById(R.id.tv_exit);
        tv_redemption_result = inflate.findViewById(R.id.tv_redemption_result);
        tv_my_exit = inflate.findViewById(R.id.tv_my_exit);
        tv_address = inflate.findViewById(R.id.tv_address);
        iv_unhappy = inflate.findViewById(R.id.iv_unhappy);
        iv_integral_remind = inflate.findViewById(R.id.iv_integral_remind);
        rl_remind = inflate.findViewById(R.id.rl_remind);

        //我要兑换
        tv_my_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemClickListener.concat();
            }
        });


        //退出兑换
       tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
               VdsAgent.onClick(this, v);
               itemClickListener.concat();
            }
        });


        //补全地址
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemClickListener.address();
            }
        });

        // A type outside 1 to 3 matches no case and keeps the layout's default texts and
        // visibility. For example, type 3 with dia 2 hides tv_my_exit, shows rl_remind with the
        // address message, and relabels tv_exit to give up the lottery.
        switch (type) {
            case 1:
                //不足
                isShowFaceIcon(true);
                iv_unhappy.setImageResource(R.mipmap.ic_exchange_unhappy);
                // A dia other than 1, 2 or 3 still sets the unhappy icon but leaves the title and
                // message at their layout defaults.
                if(dia==1){
                    tv_redemption_result.setText("兑换失败");
                    iv_integral_remind.setText("亲爱的，您的积分不足\n暂时不可以兑换哦");
                }else if(dia==2){
                    tv_redemption_result.setText("很遗憾，未中奖");
                    iv_integral_remind.setText("没关系，下次继续加油吧");
                }else if(dia==3){
                    tv_redemption_result.setText("抽奖失败");
                    iv_integral_remind.setText("亲爱的，您的积分不足\n暂时不可以抽奖哦");
                }
                break;
            case 2:
                //成功
                isShowFaceIcon(true);
                iv_unhappy.setImageResource(R.mipmap.ic_exchange_happy);
                // In the success case, dia 3 has no branch, so only the happy icon changes.
                if(dia==1){
                    tv_redemption_result.setText("兑换成功");
                    iv_integral_remind.setText(" 亲爱的，兑换情况会以\n消息形式提醒哦");
                }else if(dia==2){
                    tv_redemption_result.setText("恭喜中奖");
                    iv_integral_remind.setText(" 亲爱的，中奖情况会以\n消息形式提醒哦");
                }
                break;
            case 3:
                //地址未填，积分足够
                isShowFaceIcon(false);
                // The type 3 case sets only the exit label. Its title and message come from
                // isShowFaceIcon(false) just above.
                if (dia == 1) {
                    tv_exit.setText("放弃兑换");
                } else if (dia == 2) {
                    tv_exit.setText("放弃抽奖");
                }
                break;
        }

    }

    //供用户选择
    private void isShowFaceIcon(boolean isFree){
        // When true, this shows the confirm button tv_my_exit and hides the reminder row. When
        // false, it writes the incomplete-address title and message, shows the reminder row and
        // hides the confirm button.
        if (isFree) {
            tv_my_exit.setVisibility(View.VISIBLE);
            rl_remind.setVisibility(View.GONE);
        } else{
            iv_integral_remind.setText("亲爱的，您的地址不全\n 补全后才可以参与哦");
            tv_redemption_result.setText("无法参与");
            rl_remind.setVisibility(View.VISIBLE);
            tv_my_exit.setVisibility(View.GONE);
        }
    }


    @Override
    public void show() {
        // The layout params are applied after super.show(), once the window exists. The decor
        // padding is in pixels, not dp: 35 above and 15 below the content.
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 35, 0, 15);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * This theme-only constructor skips inflation, so every view field and the listener stay null,
     * and no button has a handler.
     */
    public IntegralDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
