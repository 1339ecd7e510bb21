/*
 * Row-view holder for ListView and GridView adapters that recycle convertView. get either inflates
 * a new row, with the holder stored as the row's tag, or takes the holder back from a recycled
 * row's tag and updates its position. Child views are found once per id and cached. The setters
 * return the holder, so binding calls can be chained.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class ViewHolder {
    private Context mContext;
    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position) {
        mContext = context;
        mPosition = position;
        this.mViews = new SparseArray<View>();
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets get() take it back when this view comes back
        // as a convertView.
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     *
     * @param context
     * @param convertView
     * @param parent
     * @param layoutId
     * @param position
     * @return
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // Precondition: a non-null convertView must have been made by this class, or its tag will
        // not cast to ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row now shows a different item, so its stored position is replaced by the new
        // one.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // The first lookup of an id searches the row's view tree and caches the result; later
        // lookups read the SparseArray.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView view = getView(viewId);
        // Null or empty text is shown as an empty string.
        view.setText(TextUtils.isEmpty(text) ? "" : text);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /**
     * The visibility constant is passed straight through, so View.VISIBLE, View.INVISIBLE or
     * View.GONE may be used.
     */
    public ViewHolder setViewVisible(int viewId, int visibility) {
        View view = getView(viewId);
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setViewVisible(int viewId, boolean isShow) {
        View view = getView(viewId);
        if (isShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the view from the layout. INVISIBLE would still keep its space.
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

    public void setImageUrl(int viewId, String imgUrl) {
        // A null or empty URL skips the load and leaves the ImageView as it was. Otherwise Picasso
        // loads the URL into the view asynchronously.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageView view = getView(viewId);
            Picasso.with(mContext).load(imgUrl).into(view);
        }
    }

    public int getPosition() {
        return mPosition;
    }

}
