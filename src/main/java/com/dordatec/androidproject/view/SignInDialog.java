/*
 * Reward dialog filled once in the constructor from the sign-in data. It shows the points gained,
 * picks one of two tips and closes on OK; show then centres and pads the window.
 */
package com.dordatec.androidproject.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.SignInData;

//签到成功弹窗：显示本次签到获得的积分
public class SignInDialog extends Dialog {

    public SignInDialog(@NonNull Activity activity, SignInData data) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.view_sign_in_dialog, null);
        setContentView(view);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView tv_integral = view.findViewById(R.id.tv_integral);
        TextView tv_tip = view.findViewById(R.id.tv_tip);
        // A null data object is allowed and is treated like data with no points.
        String integral = data == null ? null : data.getSiginIntegral();
        // A null or empty value shows 0; a value of 5 gives +5 followed by the points word.
        tv_integral.setText("+" + (TextUtils.isEmpty(integral) ? "0" : integral) + "积分");
        // Boolean.TRUE.equals is false for null and for false, so only an explicit true selects
        // the weekly-reward tip.
        if (data != null && Boolean.TRUE.equals(data.getSiginTotal())) {
            tv_tip.setText("本周累计签到奖励已到账");
        } else {
            tv_tip.setText("明天继续签到可获得更多积分");
        }
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 150 px padding on each side and none at the bottom, set after show so the attached
        // window takes it.
        getWindow().getDecorView().setPadding(150, 0, 150, 0);
        getWindow().setAttributes(layoutParams);
    }
}
