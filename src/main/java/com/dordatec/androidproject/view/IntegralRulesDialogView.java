/*
 * Shows a rules popup from view_integral_rules_dialog. Its close image notifies the caller's
 * listener and then dismisses the dialog. setImageSrc overwrites the title and the four rule lines
 * with medal-wall rules and reveals the two medal labels, so it relies on the views the inflating
 * constructor found. show() stretches the window to full width, with fixed side padding.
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
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;

//积分规则弹窗
public class IntegralRulesDialogView extends Dialog {

    ImageView imageView;
    TextView tv_title;
    TextView tv_medal;
    TextView tv_medal_right;

    //规则
    TextView tv_one;
    TextView tv_two;
    TextView tv_three;
    TextView tv_four;

    public interface OnItemClickListener {
        void onItemClick();

    }

    OnItemClickListener mOnItemClickListener;

    /**
     * The listener is called on close without a null check. The transparent window background is
     * set last, so only the layout's own background shapes are visible.
     */
    public IntegralRulesDialogView(@NonNull Context context, OnItemClickListener mOnItemClickListener) {
        super(context);
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_integral_rules_dialog, null);
        setContentView(inflate);
        imageView = inflate.findViewById(R.id.iv_exit);
        tv_title = inflate.findViewById(R.id.tv_title);
        tv_medal = inflate.findViewById(R.id.tv_medal);
        tv_medal_right = inflate.findViewById(R.id.tv_medal_right);
        tv_one = inflate.findViewById(R.id.tv_one);
        tv_two = inflate.findViewById(R.id.tv_two);
        tv_three = inflate.findViewById(R.id.tv_three);
        tv_four = inflate.findViewById(R.id.tv_four);
        this.mOnItemClickListener = mOnItemClickListener;
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismiss, so the dialog is still showing while the
                // callback executes.
                mOnItemClickListener.onItemClick();
                dismiss();
            }
        });
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    /**
     * Every call writes the same fixed texts whatever src is, and makes tv_medal and
     * tv_medal_right visible. On an instance from the theme-only constructor, tv_title is null, so
     * this throws.
     */
    public void setImageSrc(int src) {
        tv_title.setText("勋章墙规则");

        tv_one.setText("发布内容并选中具体产品标签（必选");

        tv_two.setText("发布的内容若被点赞、评论可增加贡献值");
        tv_three.setText("勋章依照排位形式，按排名前后划分等级");
        tv_four.setText("等级有普通、达人、明星、巨星、领袖");
        tv_medal.setVisibility(View.VISIBLE);
        tv_medal_right.setVisibility(View.VISIBLE);
    }


    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // MATCH_PARENT width plus 150 px decor padding on each side leaves the content 300 px
        // narrower than the window, and centered.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(150, 0, 150, 15);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * This constructor only applies a theme. It inflates nothing and sets no close handler, so all
     * view fields and mOnItemClickListener stay null.
     */
    public IntegralRulesDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
