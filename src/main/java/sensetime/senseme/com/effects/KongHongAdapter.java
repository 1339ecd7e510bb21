/*
 * Binds each product to a round colour swatch and its colour number, and tags the row view with
 * its position. Clicks and long clicks on the row go to one listener, which can read the position
 * back from the tag.
 */
package sensetime.senseme.com.effects;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.core.model.Product;

import java.util.ArrayList;

/**
 * 试色页底部的口红色号列表：色块（按 colorTest 的 r,g,b）和色号；
 * 每项的 tag 是它的位置，点击试色，长按查看商品
 */
public class KongHongAdapter extends RecyclerView.Adapter<KongHongAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    private ArrayList<Product> mProductList;
    private Activity mActivity;
    /**
     * Read when an event fires, so it can be set after the list is shown.
     */
    private OnItemClickListener mItemClickListener;

    public KongHongAdapter(ArrayList<Product> productList, Activity activity) {
        mProductList = productList;
        mActivity = activity;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.konghong_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = mProductList.get(position);
        // The tag is the adapter position at bind time. The listener gets only the view, so this
        // is how it finds the product.
        holder.itemView.setTag(position);
        holder.colorNumber.setText(product.colorNumber);
        // A new oval drawable is made on each bind, so rows never share a swatch colour.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        swatch.setColor(parseColor(product.colorTest));
        holder.colorView.setBackground(swatch);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemClick(v);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) mItemClickListener.onItemLongClick(v);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * colorTest 形如 "r,g,b[,alpha,...]"，取前三项；没有或格式不对时为灰色
     */
    private static int parseColor(String colorTest) {
        // Example: "200, 30,45,0.8" splits into four parts and gives rgb(200, 30, 45). "1,2" has
        // too few parts, and "a,b,c" throws NumberFormatException, so both give gray.
        if (colorTest != null) {
            String[] colors = colorTest.split(",");
            if (colors.length >= 3) {
                try {
                    // Parts are trimmed, so spaces after commas still parse.
                    return Color.rgb(Integer.valueOf(colors[0].trim()), Integer.valueOf(colors[1].trim()),
                            Integer.valueOf(colors[2].trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return Color.GRAY;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mProductList == null ? 0 : mProductList.size();
    }

    /**
     * Looks up the swatch and colour number views once per row instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View colorView;
        TextView colorNumber;

        ViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.color_view);
            colorNumber = itemView.findViewById(R.id.color_number);
        }
    }
}
