/*
 * Non-cancelable dialog that counts 3, 2, 1 and then calls the listener's concat. The timer is
 * built in the constructor but only started in show and cancelled in dismiss. So the count runs
 * only while the dialog is up, and concat is not called once the dialog has been dismissed.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordatec.androidproject.R;

//抽奖倒计时弹窗：3、2、1 后发起抽奖
public class CountdownDialogView extends Dialog {
    private static final int SECONDS = 3;

    private TextView tv_count;
    private CountDownTimer mTimer;

    public interface OnItemClickListener {
        void concat();
    }

    public CountdownDialogView(@NonNull Context context, final OnItemClickListener itemClickListener) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_countdown_dialog, null);
        setContentView(inflate);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Neither the back key nor outside taps can close it, so the count always reaches its end
        // unless the caller dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tv_count = inflate.findViewById(R.id.tv_count);
        tv_count.setText(String.valueOf(SECONDS));
        // Runs 3 * 1000 ms with a 1000 ms interval; the label already shows 3 before show, so the
        // first frame has a value.
        mTimer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 2,990 ms shows 3, 1,990 shows 2, and 990 shows 1.
                tv_count.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                tv_count.setText("抽奖中...");
                // The dialog is not dismissed here; closing it after the draw is left to the
                // listener, which must not be null or this call throws.
                itemClickListener.concat();
            }
        };
    }

    @Override
    public void show() {
        super.show();
        // Starting here rather than in the constructor keeps the count from running before the
        // dialog is visible.
        mTimer.start();
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss keeps a pending onFinish from calling concat after the
        // dialog is closed.
        mTimer.cancel();
        super.dismiss();
    }
}
