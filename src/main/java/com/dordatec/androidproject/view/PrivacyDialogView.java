/*
 * Privacy consent dialog that closes only when agree or disagree is chosen, because neither the
 * back key nor a touch outside cancels it. Each choice calls the matching OnItemClickListener
 * method and then dismisses the dialog. The content text scrolls inside its TextView. The link
 * line opens the privacy statement page in a web view screen, with its address read from
 * SharedUtils at tap time, and the dialog stays open behind it.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.ScreenUtils;

public class PrivacyDialogView extends Dialog {

    OnItemClickListener mOnItemClickListener;
    TextView tv_agree, tv_disagree, tv_content, tv_ys;

    public PrivacyDialogView(@NonNull Context context, OnItemClickListener onItemClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_privacy_dialog, null);
        setContentView(view);
        mOnItemClickListener = onItemClickListener;
        initView(view);
    }

    private void initView(View view) {
        tv_disagree = view.findViewById(R.id.tv_disagree);

        tv_content = view.findViewById(R.id.tv_content);
        // ScrollingMovementMethod lets long text scroll within the TextView's own bounds without a
        // surrounding ScrollView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_agree = view.findViewById(R.id.tv_agree);
        tv_ys = view.findViewById(R.id.tv_ys);
        // Html.fromHtml colours only the statement title, but the click listener below covers the
        // whole TextView, not just the coloured part.
        tv_ys.setText(Html.fromHtml("您可通过阅读完整版<font color='#546ED0'>《隐私声明》 </font>了解详尽的条款内容。"));

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing. A null listener throws here, before the dialog closes.
                mOnItemClickListener.agree();
                dismiss();

            }
        });

        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mOnItemClickListener.disagree();
                dismiss();

            }
        });

        tv_ys.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The statement address is read on each tap, so a value stored after the dialog
                // was built is still used.
                SwitchUtils.toWebViewIncludeBarActivity(getContext(), "隐私声明", SharedUtils.getUserPrivacyStatement(getContext()));
            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // With setCancelable false the back key does nothing, so agree and disagree are the only
        // ways out.
        setCancelable(false);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 42 dp is converted to pixels for the current screen density, which keeps the side
        // margins the same physical size on every device.
        getWindow().getDecorView().setPadding(ScreenUtils.dp2px(getContext(), 42), 0, ScreenUtils.dp2px(getContext(), 42), 15);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The dialog calls each method just before it dismisses itself.
     */
    public interface OnItemClickListener {
        void agree();

        void disagree();
    }
}
