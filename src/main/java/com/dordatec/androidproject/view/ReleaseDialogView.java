/*
 * Builds a dialog that shows the first product of the given list as a header image and title, and
 * the rest in a horizontal RecyclerView. Tapping any product flips its isCheck flag and swaps its
 * border between highlighted and gray. The constructor removes the first item from the caller's
 * own list after the adapter is bound, so the list passed in is changed and the rows start at the
 * second product. getCheckList later joins the ids of all checked products, header first, into one
 * comma-separated string. The product button runs the caller's OnClickListener, and the concat
 * button calls the listener's concat.
 */
package com.dordatec.androidproject.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.model.SearchProduct;
import com.dordatec.core.util.GlideUtils;

import java.util.List;

public class ReleaseDialogView extends Dialog {
    OnItemClickListener itemClickListener;//接口回调

    private List<SearchProduct> listSearchProduct;//数据源

    private Context mContext;//上下文

    private RecyclerView recyclerView;//相关商品列表
    private Button but_product;
    private TextView tv_title, tv_number;
    private ImageButton concat;

    private ImageView iv_title;

    private SearchProduct mSearchProduct;

    /**
     * The list must hold at least one product, because index 0 is read for the title, the image
     * and the header product.
     */
    public ReleaseDialogView(@NonNull Context context, List<SearchProduct> listSearchProduct, android.view.View.OnClickListener listener, OnItemClickListener itemClickListener) {
        super(context);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_product_release, null);
        setContentView(view);
        //无法点击空白影藏
        setCanceledOnTouchOutside(false);


        this.listSearchProduct = listSearchProduct;
        this.itemClickListener = itemClickListener;
        recyclerView = (RecyclerView) view.findViewById(R.id.product_view_release);
        but_product = (Button) view.findViewById(R.id.but_product);
        concat = (ImageButton) view.findViewById(R.id.concat);
        iv_title = (ImageView) view.findViewById(R.id.iv_title);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title is the color number and the color name joined by one space.
        tv_title.setText(listSearchProduct.get(0).getColorNumber() + " " + listSearchProduct.get(0).getColorName());


        GlideUtils.displayNormalImage(listSearchProduct.get(0).getProductImage(), iv_title);

        // The adapter holds the same list object as the dialog, so the remove(0) below also drops
        // that item from the rows.
        ReleaseDialogAdapter adapter = new ReleaseDialogAdapter(this.listSearchProduct);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setAdapter(adapter);


        but_product.setOnClickListener(listener);


        // The header product is kept apart from the list so getCheckList can still include it.
        // After remove(0), index 0 of the list is the second product passed in.
        mSearchProduct = this.listSearchProduct.get(0);
        this.listSearchProduct.remove(0);
        // This is needed because the list shrank after setAdapter. Without it, the adapter's row
        // count would still include the removed header.
        adapter.notifyDataSetChanged();

        iv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // This flips the flag on the header SearchProduct object itself, which is the
                // object getCheckList reads.
                mSearchProduct.isCheck = !mSearchProduct.isCheck;
                if (mSearchProduct.isCheck) {
                    iv_title.setBackgroundResource(R.drawable.shape_corner);
                } else {
                    iv_title.setBackgroundResource(R.drawable.shape_corner_gray);
                }

            }
        });

        concat.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                //回调
                itemClickListener.concat();
            }
        });
    }


    /**
     * 获取选中商品的id列表
     */
    public String getCheckList() {


        int size = listSearchProduct.size();

        String buyManId = "";

        // The header id goes first, then the list ids in order. Each id is followed by a comma.
        if (mSearchProduct.isCheck) {
            buyManId += mSearchProduct.getProductId() + ",";
        }

        for (int i = 0; i < size; i++) {

            if (listSearchProduct.get(i).isCheck) {
                buyManId += listSearchProduct.get(i).getProductId() + ",";
            }
        }

        // Cuts the trailing comma. With header id 5 and list id 9 checked, the string "5,9,"
        // becomes "5,9". If nothing is checked, the empty string is returned.
        if (buyManId != null && !buyManId.equals("")) {
            buyManId = buyManId.substring(0, buyManId.length() - 1);
        }
        return buyManId;
    }


    @Override
    public void show() {
        // The window attributes are set after super.show(). The dialog is centered, full width and
        // wrap-content height, with 35 px padding on three sides and 15 px at the bottom.
        super.show();
        VdsAgent.showDialog(this);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        //设置相关
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(35, 35, 35, 15);
        getWindow().setAttributes(attributes);
    }

    /**
     * These constructors set up no views or data. Only the list constructor fills the fields.
     */
    public ReleaseDialogView(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReleaseDialogView(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    //相关商品列表
    public class ReleaseDialogAdapter extends RecyclerView.Adapter<ReleaseDialogAdapter.ViewHolder> {
        /**
         * This is the same list instance as the dialog's listSearchProduct, so flags changed here
         * are seen by getCheckList.
         */
        List<SearchProduct> ssarchProductList;

        public ReleaseDialogAdapter(List<SearchProduct> ssarchProductList) {
            this.ssarchProductList = ssarchProductList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_dialog, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            //设置名字
            holder.productName.setText(ssarchProductList.get(position).getColorNumber() + " " +
                    ssarchProductList.get(position).getColorName());

            GlideUtils.displayNormalImage(ssarchProductList.get(position).getProductImage(), holder.productImage);

            // The border is set on every bind because a recycled holder keeps the background of
            // the item it showed before.
            if (ssarchProductList.get(position).isCheck) {
                holder.productImage.setBackgroundResource(R.drawable.shape_corner);
            } else {
                holder.productImage.setBackgroundResource(R.drawable.shape_corner_gray);
            }
            holder.productImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // Flips the bound item's flag and updates this holder's border directly,
                    // without notifying the adapter.
                    ssarchProductList.get(position).isCheck = !ssarchProductList.get(position).isCheck;
                    if (ssarchProductList.get(position).isCheck) {
                        holder.productImage.setBackgroundResource(R.drawable.shape_corner);
                    } else {
                        holder.productImage.setBackgroundResource(R.drawable.shape_corner_gray);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return ssarchProductList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView productName;//商品名称
            ImageView productImage;//商品图片

            public ViewHolder(View itemView) {
                super(itemView);
                productName = (TextView) itemView.findViewById(R.id.product_name);
                productImage = (ImageView) itemView.findViewById(R.id.product_image);

            }
        }
    }

    /**
     * These callbacks are supplied by the caller. concat runs when the concat button is tapped.
     */
    public interface OnItemClickListener {

        void onItemClick(SearchProduct searchProduct);

        void concat();
    }
}
