/*
 * A dialog for choosing how many points to give. It shows an avatar, the current points, an
 * EditText count, and iv_jia and iv_jian buttons that step the count within 0 to mIntegral. A
 * TextWatcher stores the text before each edit and puts it back when typed input goes above
 * mIntegral. Confirm passes a positive count to the listener but does not close the dialog. Only
 * iv_exit closes it, since touches outside are ignored. setIntegral resets the count to 0 and
 * rewrites the points label.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.util.GlideUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class RewardIntegralDialogView extends Dialog {
    TextView tv_integral;

    EditText tv_count;

    ImageView iv_jia, iv_jian;

    TextView tv_confirm_reward;

    CircleImageView iv_avatar;
    ImageView iv_exit;

    OnItemClickListener mOnItemClickListener;

    /**
     * The upper limit for the count, set in the constructor and by setIntegral.
     */
    int mIntegral = 0;

    public RewardIntegralDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * integral is both the balance that is shown and the largest count allowed. iconUrl is loaded
     * into the round avatar.
     */
    public RewardIntegralDialogView(@NonNull Context context, OnItemClickListener onItemClickListener, String iconUrl, int integral) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.view_reward_prompt_dialog, null);
        setContentView(view);
        mIntegral = integral;
        tv_confirm_reward = (TextView) view.findViewById(R.id.tv_confirm_reward);
        iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
        iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
        iv_avatar = (CircleImageView) view.findViewById(R.id.iv_avatar);
        iv_exit = (ImageView) view.findViewById(R.id.iv_exit);

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        GlideUtils.displayNormalImage(iconUrl, iv_avatar);

        // The view is looked up through the dialog instead of through view. This works because
        // setContentView has already attached the layout.
        tv_count = (EditText) findViewById(R.id.tv_count);
        // Puts the cursor after any text the layout presets.
        tv_count.setSelection(tv_count.length());

        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_integral.setText("您当前积分：" + String.valueOf(integral));
        mOnItemClickListener = onItemClickListener;

        tv_confirm_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String count = tv_count.getText().toString();
                //回调
                if (!count.equals("") && Integer.valueOf(count) > 0) {
                    // This calls the constructor parameter, which is the same object stored in
                    // mOnItemClickListener.
                    onItemClickListener.onItemClick(Integer.valueOf(count));
                }
            }
        });


        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                String ts = tv_count.getText().toString();
                // Empty text counts as 0, so the first tap on an empty field gives "1".
                int count = 0;
                if (ts.equals("")) {
                    count = 0;
                } else {
                    count = Integer.valueOf(ts);
                }
                count++;
                // The increment stops at mIntegral. With mIntegral 3 and the text "3", count
                // becomes 4, and the text is left as "3".
                if (count <= mIntegral) {
                    tv_count.setText(String.valueOf(count));
                    tv_count.setSelection(tv_count.length());
                }

            }
        });

        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                String ts = tv_count.getText().toString();
                int count = 0;
                if (ts.equals("")) {
                    count = 0;
                } else {
                    count = Integer.valueOf(ts);
                }
                // The decrement stops at 0. An empty field is treated as 0 and stays empty.
                if (count > 0) {
                    count--;
                    tv_count.setText(String.valueOf(count));
                    tv_count.setSelection(tv_count.length());
                }

            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text before each change so afterTextChanged can restore it.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                String ts = tv_count.getText().toString();
                if (!ts.equals("")) {
                    int count = Integer.valueOf(ts);
                    // Over-limit input is replaced with the saved text. With mIntegral 50, typing
                    // 0 after "12" gives "120", which reverts to "12". The restore fires the
                    // watcher again, but "12" passes the check, so no further change follows.
                    if (count > mIntegral) {
                        tv_count.setText(beforeText);
                        tv_count.setSelection(tv_count.length());
                    }
                }

            }
        };

        tv_count.addTextChangedListener(textWatcher);


        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * This field is shared with the TextWatcher above and stays null until the first edit.
     */
    String beforeText;


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置相关
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The padding is in pixels: 180 on each side narrows the full-width window, and the values
        // do not scale with screen density.
        getWindow().getDecorView().setPadding(180, 0, 180, 15);
        getWindow().setAttributes(attributes);

    }

    public interface OnItemClickListener {
        void onItemClick(int b);
    }

    public void setIntegral(int integral) {
        mIntegral = integral;
        // Setting "0" also runs the TextWatcher, which keeps it because 0 is not above mIntegral.
        tv_count.setText("0");
        tv_integral.setText("您当前积分：" + String.valueOf(integral));
        tv_count.setSelection(tv_count.length());
    }
}
