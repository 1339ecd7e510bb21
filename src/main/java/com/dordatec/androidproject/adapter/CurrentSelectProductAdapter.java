/*
 * Shows selected products in a swipe-to-reveal list built on BaseSwipeAdapter. generateView
 * creates a row and wires its listeners only when a new row is needed, and fillValues binds data
 * on every display. The delete button removes the product at the index stored on it, refreshes the
 * list, closes any open swipe rows and updates the caller's counter text. The list is shared with
 * the caller, so removals change the caller's list too.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.GlideUtils;

import java.util.ArrayList;

public class CurrentSelectProductAdapter extends BaseSwipeAdapter {

    ArrayList<Product> mList;
    /**
     * Counter view owned by the caller; it is rewritten on every delete.
     */
    TextView mTextCount;
    private Context mContext;

    public CurrentSelectProductAdapter(ArrayList<Product> outList, Context context, TextView textCount) {
        this.mContext = context;
        this.mList = outList;
        mTextCount = textCount;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Product getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id, whatever the position.
        return R.id.swipe;
    }

    @Override
    public View generateView(final int position, final ViewGroup parent) {
        // Inflated with the stored context, not the parent's, and with no parent attached.
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_current_select_product, null);
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
            }
        });
        swipeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Toast toast = Toast.makeText(mContext, "swipeLayout", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        });
        v.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // the row's current position is stored on the button in fillValues, since views get recycled
                int index = (Integer) v.getTag();
                // The tag is unboxed to int, so remove(int) removes by index rather than by
                // object; a tag of 2 removes the third product.
                mList.remove(index);
                CurrentSelectProductAdapter.this.notifyDataSetChanged();
                // Closes swiped-open rows so the open state does not stay on a row that now shows
                // the next product.
                mItemManger.closeAllItems();
                // Uses the size after removal, so 3 products become "添加产品 2/8"; the 8 is fixed in
                // the text.
                mTextCount.setText("添加产品 " + mList.size() + "/8");
            }
        });
        return v;
    }

    /**
     * Runs on every bind, including for recycled rows, so everything position-dependent must be
     * set here.
     */
    @Override
    public void fillValues(int position, View convertView) {
        TextView t = (TextView) convertView.findViewById(R.id.tv_name);
        TextView t1 = (TextView) convertView.findViewById(R.id.tv_e_name);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
        t.setText(mList.get(position).colorDescribe);
        // Combines colorNumber and colorName with a single space between them.
        t1.setText(mList.get(position).colorNumber + " " + mList.get(position).colorName);
        GlideUtils.displayNormalImage(mList.get(position).productImage, imageView);
        // The position must be stored again on each bind, because the delete listener set up in
        // generateView reads its index from this tag.
        convertView.findViewById(R.id.delete).setTag(position);
    }

}
