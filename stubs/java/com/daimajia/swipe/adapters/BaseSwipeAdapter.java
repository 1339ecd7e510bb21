/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): a list adapter whose rows hold a
 * SwipeLayout; generateView makes a row, fillValues binds it, mItemManger closes open rows.
 */
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    protected final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = generateView(position, parent);
            View swipe = convertView.findViewById(getSwipeLayoutResourceId(position));
            // A row without a SwipeLayout under that id is skipped here, whereas the library
            // throws IllegalStateException for it.
            if (swipe instanceof SwipeLayout) {
                mItemManger.mLayouts.add((SwipeLayout) swipe);
            }
        }
        fillValues(position, convertView);
        return convertView;
    }

    public static class ItemManager {
        private final List<SwipeLayout> mLayouts = new ArrayList<>();

        public void closeAllItems() {
            for (SwipeLayout layout : mLayouts) {
                layout.close();
            }
        }
    }
}
