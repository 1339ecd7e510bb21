/*
 * Renders one exchange item of an order: name, series, a status-or-points label styled by
 * orderStatus, and a shipment tracking line. onBindViewHolder first picks styling and tap
 * behaviour from orderStatus (0, 4 or anything else) and records in isWaitState whether the item
 * is not in status 4. The tracking section then uses that flag when no tracking data exists.
 * Status 0 rows open a web page for the order when tapped, and a copy button puts the tracking
 * number on the system clipboard.
 */
package com.dordatec.androidproject.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.OrderRecord;
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.androidproject.util.SwitchUtils;

import java.util.List;

public class ProductOrderContentAdapter extends RecyclerView.Adapter<ProductOrderContentAdapter.ViewHolder> {
    public ProductOrderContentAdapter(List<OrderRecord.ExchangeRecordRecordVOS> list) {
        mList = list;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_product_order_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final OrderRecord.ExchangeRecordRecordVOS orderRecord = mList.get(position);
        // Null or empty strings become "" so each recycled row overwrites its old text; count
        // starts with the points text, and the status switch may replace it.
        holder.tv_goods_name.setText(!TextUtils.isEmpty(orderRecord.goodsName) ? orderRecord.goodsName : "");
        holder.tv_goods_series.setText(!TextUtils.isEmpty(orderRecord.seriesCname) ? orderRecord.seriesCname : "");
        holder.count.setText(!TextUtils.isEmpty(orderRecord.integralStr) ? orderRecord.integralStr : "");
        boolean isWaitState = true;
        //判断是否是待支付
        switch (orderRecord.orderStatus) {
            // Status 0 shows orderStatusStr in red, main-colour name and series, an expiry line
            // built from expireTime and a 14sp label, and makes the whole row tappable.
            case 0: {
                isWaitState = true;
                holder.count.setText(!TextUtils.isEmpty(orderRecord.orderStatusStr) ? orderRecord.orderStatusStr : "");
                holder.count.setTextColor(holder.count.getContext().getResources().getColor(R.color.arshise_red));
                holder.tv_goods_name.setTextColor(holder.count.getContext().getResources().getColor(R.color.tc_main));
                holder.tv_goods_series.setTextColor(holder.count.getContext().getResources().getColor(R.color.tc_main));
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(orderRecord.expireTime + "后过期");
                holder.count.setTextSize(14);
                holder.rl_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        String token = SharedUtils.getUser(view.getContext()).userToken;
                        // The web address gets productId, then token only when the stored user has
                        // one, then orderNo; e.g. shelfId 7, token t, orderNo 9 gives
                        // address&productId=7&token=t&orderNo=9, or address&productId=7&orderNo=9
                        // with no token. The token is read at tap time, not bind time.
                        String url = TextUtils.isEmpty(token) ?
                                SharedUtils.getsNapUpdetailsAddress(view.getContext())+"&productId="+orderRecord.shelfId + "&orderNo=" +orderRecord.orderNo:
                                SharedUtils.getsNapUpdetailsAddress(view.getContext())+"&productId="+orderRecord.shelfId +"&token=" + token+ "&orderNo=" +orderRecord.orderNo;
                        SwitchUtils.toWebViewIncludeBarActivity(view.getContext(), orderRecord.brandName, url,1,orderRecord.shelfId,orderRecord.orderNo,orderRecord.payChannel);
                    }
                });
            }
        break;
        // Status 4 greys out all three labels, removes the row listener, and is the only case that
        // clears isWaitState, which later hides the tracking line when no tracking data exists.
        case 4: {
            isWaitState = false;
            holder.count.setText(!TextUtils.isEmpty(orderRecord.orderStatusStr) ? orderRecord.orderStatusStr : "");
            holder.count.setTextColor(holder.count.getContext().getResources().getColor(R.color.lntegral_gray));
            holder.tv_goods_name.setTextColor(holder.count.getContext().getResources().getColor(R.color.lntegral_gray));
            holder.tv_goods_series.setTextColor(holder.count.getContext().getResources().getColor(R.color.lntegral_gray));
            holder.tv_time.setVisibility(View.INVISIBLE);
            holder.count.setTextSize(15);
            // The listener is cleared explicitly because a recycled row bound earlier to status 0
            // would otherwise keep opening that order's page.
            holder.rl_order.setOnClickListener(null);

        }
        break;
        // Any other status keeps the points text in red and the row untappable, with the expiry
        // line INVISIBLE, so it still takes up space.
        default: {
            isWaitState = true;
            holder.count.setText(!TextUtils.isEmpty(orderRecord.integralStr) ? orderRecord.integralStr : "");
            holder.count.setTextColor(holder.count.getContext().getResources().getColor(R.color.arshise_red));
            holder.tv_goods_name.setTextColor(holder.count.getContext().getResources().getColor(R.color.tc_main));
            holder.tv_goods_series.setTextColor(holder.count.getContext().getResources().getColor(R.color.tc_main));
            holder.tv_time.setVisibility(View.INVISIBLE);
            holder.count.setTextSize(15);
            holder.rl_order.setOnClickListener(null);
        }
        break;
    }

//判断物流信息
    if (TextUtils.isEmpty(orderRecord.trackingNo) && TextUtils.isEmpty(orderRecord.trackingName)) {
        // Reached only when tracking number and name are both empty. A row not in status 4 shows a
        // waiting notice where the number goes and hides the copy button, while a status-4 row
        // hides the whole tracking line.
        if (isWaitState) {
            holder.ll_racking.setVisibility(View.VISIBLE);
            holder.tv_copy.setVisibility(View.GONE);
            holder.tv_tracking_no.setVisibility(View.GONE);
            holder.tv_tracking_name.setText("等待发货");
            // Text sizes and fake bold are set in every branch because recycled rows may carry
            // another branch's values.
            holder.tv_goods_name.setTextSize(13);
            holder.tv_goods_series.setTextSize(13);
            holder.tv_goods_series.getPaint().setFakeBoldText(true);
        } else {
            holder.tv_goods_name.setTextSize(14);
            holder.tv_goods_series.setTextSize(12);
            holder.ll_racking.setVisibility(View.GONE);
            holder.tv_goods_series.getPaint().setFakeBoldText(false);
        }

    } else {
        // At least one tracking field is present. The name gets a full-width colon appended, e.g.
        // name X and number 123 show as "X：" and "123", and an empty field shows as blank.
        holder.ll_racking.setVisibility(View.VISIBLE);
        holder.tv_tracking_name.setText(!TextUtils.isEmpty(orderRecord.trackingName) ? orderRecord.trackingName+"："
            : "");
        holder.tv_tracking_no.setText(!TextUtils.isEmpty(orderRecord.trackingNo) ? orderRecord.trackingNo : "");
        holder.tv_copy.setVisibility(View.VISIBLE);
        holder.tv_tracking_no.setVisibility(View.VISIBLE);
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // A centred toast is shown before copying; the copied text is read from
                // tv_tracking_no at tap time, so it is whatever the row currently displays.
                Toast toast = Toast.makeText(view.getContext(), "复制成功", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                VdsAgent.showToast(toast);
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("Label", holder.tv_tracking_no.getText());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
            }
        });
        holder.tv_goods_name.setTextSize(14);
        holder.tv_goods_series.setTextSize(12);
        holder.tv_goods_series.getPaint().setFakeBoldText(false);
    }
}

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_goods_name;
        TextView tv_goods_series;
        TextView count;
        TextView tv_tracking_name;
        TextView tv_tracking_no;
        TextView tv_copy;
        LinearLayout ll_racking;
        RelativeLayout rl_order;
        TextView tv_time;
        LinearLayout ll_order;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_goods_series = itemView.findViewById(R.id.tv_goods_series);
            count = itemView.findViewById(R.id.count);
            tv_tracking_name = itemView.findViewById(R.id.tv_tracking_name);
            tv_tracking_no = itemView.findViewById(R.id.tv_tracking_no);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            ll_racking = itemView.findViewById(R.id.ll_racking);
            rl_order = itemView.findViewById(R.id.rl_order);
            tv_time = itemView.findViewById(R.id.tv_time);
            ll_order = itemView.findViewById(R.id.ll_order);
        }
    }
    List<OrderRecord.ExchangeRecordRecordVOS> mList;
}
