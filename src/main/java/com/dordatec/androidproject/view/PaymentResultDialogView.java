/*
 * Shows a payment result dialog that keeps its layout defaults for any status except 0, which
 * switches it to the failure state. The constructor inflates the layout, stores the listener and
 * hands the status to init, which finds the views, wires the pay button and applies the failure
 * texts. The pay button calls onItemClick and then dismisses the dialog, and touching outside also
 * closes it.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

public class PaymentResultDialogView extends Dialog {
    OnItemClickListener mOnItemClickListener;



    TextView tv_pay_result,tv_pay_content,tv_he;
    ImageView iv_pay,iv_pay_result;

    public PaymentResultDialogView(@NonNull Context context, int i, OnItemClickListener mOnItemClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_payment_result_dialog, null);
        setContentView(view);
        this.mOnItemClickListener = mOnItemClickListener;
        init(view, i);


    }

    private void init(View view, int paySatus) {
        tv_pay_result=view.findViewById(R.id.tv_pay_result);
        tv_pay_content=view.findViewById(R.id.tv_pay_content);
        tv_he=view.findViewById(R.id.tv_he);
        iv_pay=view.findViewById(R.id.iv_pay);
        iv_pay_result=view.findViewById(R.id.iv_pay_result);


        iv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The field is read at tap time, so a null listener fails only when the button is
                // tapped. With status 0 the button is hidden and cannot be tapped.
                mOnItemClickListener.onItemClick();
                dismiss();

            }
        });

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        // 0 表示支付失败
        if (paySatus==0){
            iv_pay.setVisibility(View.GONE);
            tv_pay_result.setText("购买失败");
            tv_pay_content.setText("请重新选择商品进行购买");
            iv_pay_result.setImageResource(R.mipmap.ic_pay_content);
            tv_he.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width and height both wrap the content and the decor padding is zero, so the window is
        // only as large as its layout.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface OnItemClickListener {
        void onItemClick();

    }
}
