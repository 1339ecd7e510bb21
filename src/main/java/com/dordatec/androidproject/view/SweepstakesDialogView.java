/*
 * Home-page campaign dialog. The constructor wires the go and exit buttons to the listener.
 * setType stores the campaign type and fills the title and text, and show centres the window with
 * side padding. The stored type decides whether tapping go closes the dialog itself.
 */
package com.dordatec.androidproject.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordatec.androidproject.R;

//首页活动弹窗：1 抽奖活动，2 夏日活动，3 福利抢购
public class SweepstakesDialogView extends Dialog {

    private TextView tv_title;
    private TextView tv_content;
    /**
     * Stays 0 until setType is called; only the value 1 changes behaviour, in the go button's
     * handler.
     */
    private int mType;

    public interface OnItemClickListener {
        //关闭弹窗
        void exit();

        //参加活动
        void goActivity();
    }

    public SweepstakesDialogView(@NonNull Activity activity, final OnItemClickListener itemClickListener) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_sweepstakes_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps don't close it; the back key still can, and then neither listener method is
        // called.
        setCanceledOnTouchOutside(false);

        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        view.findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //抽奖活动在这里关闭弹窗，其余活动登录后由调用方关闭
                if (mType == 1) {
                    // Dismissal comes before goActivity, so the listener runs with the dialog
                    // already closed.
                    dismiss();
                }
                itemClickListener.goActivity();
            }
        });
        view.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first and then calls exit, so the listener finds the dialog already gone.
                dismiss();
                itemClickListener.exit();
            }
        });
    }

    public void setType(int type) {
        mType = type;
        // Any other type keeps the layout's default texts but is still stored in mType.
        switch (type) {
            case 1:
                tv_title.setText("幸运大抽奖");
                tv_content.setText("每天都有抽奖机会，好礼等你拿");
                break;
            case 2:
                tv_title.setText("夏日活动");
                tv_content.setText("夏日限定活动火热进行中");
                break;
            case 3:
                tv_title.setText("福利抢购");
                tv_content.setText("限时福利，手慢无");
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 120 px on each side, so this dialog is wider than the sign-in and save-album dialogs,
        // which use 150.
        getWindow().getDecorView().setPadding(120, 0, 120, 0);
        getWindow().setAttributes(layoutParams);
    }
}
