/*
 * Shows a centred dialog with a transparent background that lists Product entries in a vertical
 * RecyclerView; each row shows the colour number and name, the description and an image. The
 * caller passes the list and an OnItemClickListener to the constructor, and the inner adapter
 * reads both from the enclosing dialog. A tap on a product image reports its productId, a tap on
 * the parity icon opens the shop screen through SwitchUtils with that product's fields, and the
 * concat button calls concat(). None of these taps dismisses the dialog, and touching outside does
 * not close it.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.SearchProduct;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class NewDetailDialogView extends Dialog {
    private SearchProduct mSearchProduct;
    private Context mContext;
    private TextView tv_number;
    private RecyclerView recyclerView;
    /**
     * Held by reference and handed to the adapter as it is, so the caller's list backs the rows.
     * It must not be null, because getItemCount calls size on it.
     */
    private List<Product> listSearchProduct;
    /**
     * Used without a null check by the concat button and by every row's image tap, so the
     * three-argument constructor needs a non-null listener.
     */
    OnItemClickListener itemClickListener;
    private TextView tv_title;
    private ImageView iv_title;
    private ImageButton concat;


    public NewDetailDialogView(@NonNull Context context,List<Product> list,OnItemClickListener mOnItemClickListener) {
        super(context);
        this.mContext=context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_new_detail_dialog, null);
        setContentView(view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCanceledOnTouchOutside(false);
        listSearchProduct = list;
        itemClickListener=mOnItemClickListener;
        recyclerView = view.findViewById(R.id.product_view_release);
        concat=view.findViewById(R.id.concat);
        iv_title=view.findViewById(R.id.iv_title);
        tv_title=view.findViewById(R.id.tv_title);
        ReleaseDialogAdapter adapter = new ReleaseDialogAdapter(listSearchProduct);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        concat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                itemClickListener.concat();
            }
        });
    }

    /**
     * Window attributes are applied after super.show, once the window is attached: full width
     * minus 175 pixels of decor padding on each side, height wrapping the content, centred on
     * screen.
     */
    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(175, 0, 175, 0);
        getWindow().setAttributes(layoutParams);
    }

    /**
     * This themed constructor inflates no layout and sets no list or listener, so those fields
     * stay null and show opens an empty window.
     */
    public NewDetailDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NewDetailDialogView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public class ReleaseDialogAdapter extends RecyclerView.Adapter<ReleaseDialogAdapter.ViewHolder> {

        List<Product> ssarchProductList;

        public ReleaseDialogAdapter(List<Product> ssarchProductList) {
            this.ssarchProductList = ssarchProductList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_detail_dialog, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The row title joins colorNumber and colorName with a space. For example, "12" and
            // "Red" give "12 Red".
            holder.productName.setText(ssarchProductList.get(position).colorNumber + " " + ssarchProductList.get(position).colorName);
            holder.product_c_name.setText(ssarchProductList.get(position).colorDescribe);
            GlideUtils.displayNormalImage(ssarchProductList.get(position).productImage, holder.productImage);
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // position is the value captured when the row was bound, but the list is read
                    // at tap time. The listener therefore gets the productId of whatever entry is
                    // at that index when the tap happens.
                    itemClickListener.onItemClick(ssarchProductList.get(position).productId);
                }
            });
            holder.iv_parity.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Uses the same captured position. Seven product fields are passed to
                    // SwitchUtils.toShop together with the dialog's context.
                    final Product product = ssarchProductList.get(position);
                    SwitchUtils.toShop(mContext,product.productId, product.productImage, product.brand, product.seriesName, product.colorNumber, product.colorDescribe,product.colorName);
                }
            });
        }

        @Override
        public int getItemCount() {
            return ssarchProductList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView productName,product_c_name;
            ImageView productImage, iv_parity;

            public ViewHolder(View view) {
                super(view);
                productName = view.findViewById(R.id.product_name);
                productImage = view.findViewById(R.id.product_image);
                product_c_name=view.findViewById(R.id.product_c_name);
                iv_parity=view.findViewById(R.id.iv_parity);
            }
        }
    }

    /**
     * Implemented by the caller. onItemClick receives the tapped product's id, and concat is
     * called by the concat button.
     */
    public interface OnItemClickListener {
        void onItemClick(Long product);
        void concat();

    }

}
