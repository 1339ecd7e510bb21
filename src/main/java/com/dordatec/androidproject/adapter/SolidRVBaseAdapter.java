/*
 * Generic RecyclerView adapter base that leaves subclasses two jobs: choosing the row layout and
 * filling a row with one item. Rows are inflated into SolidCommonViewHolder. Each holder caches
 * its child views by id and reports clicks on the whole row to one adapter-wide listener. The data
 * list is held by reference, and getItemCount and onBindViewHolder read it on every call.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Subclasses supply getItemLayoutID and onBindDataToView; inflation, item lookup and click routing
 * are handled here.
 */
public abstract class SolidRVBaseAdapter<T> extends RecyclerView.Adapter<SolidRVBaseAdapter.SolidCommonViewHolder> {

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 数据
     */
    protected List<T> mData;
    /**
     * A single listener is shared by every holder and read at click time. Setting it after rows
     * exist still takes effect, and null turns clicks off.
     */
    private onItemClick onItemClickListener;

    public void setOnItemClickListener(onItemClick onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SolidRVBaseAdapter(Context mContext, List<T> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public SolidRVBaseAdapter<T>.SolidCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the parent supplies layout params without the row
        // being attached. RecyclerView attaches the row itself later.
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutID(viewType), parent, false);
        return new SolidCommonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SolidRVBaseAdapter.SolidCommonViewHolder holder, int position) {
        // Hands the subclass the item at this position together with the position itself.
        onBindDataToView(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 条目布局
     */
    public abstract int getItemLayoutID(int viewType);

    /**
     * 绑定数据到View上
     */
    protected abstract void onBindDataToView(SolidCommonViewHolder holder, T data, int position);

    /**
     * Callback for row clicks; it receives the adapter position of the clicked row.
     */
    public interface onItemClick {
        void onItemClick(int pos);
    }

    /**
     * 自定义ViewHolder
     */
    public class SolidCommonViewHolder extends RecyclerView.ViewHolder {
        /**
         * Cache of child views keyed by view id, filled lazily by getView so each id is searched
         * for only once per holder.
         */
        private final SparseArray<View> mViews = new SparseArray<>();
        public View itemView;

        public SolidCommonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            //给itemView添加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Reads the holder's current adapter position at click time rather than
                        // the position at bind time, so it stays right after items move.
                        // RecyclerView reports NO_POSITION (-1) when the holder's item has been
                        // removed.
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * 设置是否显示
         *
         * @param resId
         * @param visible
         */
        public void setVisible(int resId, boolean visible) {
            if (visible) {
                getView(resId).setVisibility(View.VISIBLE);
            } else {
                // GONE hides the view and also frees its layout space. That is unlike INVISIBLE.
                getView(resId).setVisibility(View.GONE);
            }
        }

        /**
         * 获取到View
         *
         * @param <T>
         * @return
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T getView(int viewID) {
            //先从缓存中取
            View view = mViews.get(viewID);
            // If findViewById returns null, null is cached, so the next call for that id misses
            // the cache and searches again.
            if (view == null) {
                //从布局文件中找
                view = itemView.findViewById(viewID);
                //加入到缓存中
                mViews.put(viewID, view);
            }
            // The cast is unchecked, so the caller's target type must match the real view.
            // Otherwise a ClassCastException appears at the call site.
            return (T) view;
        }

        /**
         * 设置文本
         *
         * @param resID
         * @param text
         */
        public void setText(int resID, String text) {
            TextView textView = getView(resID);
            textView.setText(text);
        }


        /**
         * 设置图片
         *
         * @param resID
         * @param resImgID
         */
        public void setImgRes(int resID, int resImgID) {
            ImageView imageView = getView(resID);
            imageView.setImageResource(resImgID);
        }


    }

}
