/*
 * Linear layout manager that runs the normal child layout pass but logs and swallows any
 * IndexOutOfBoundsException it throws, instead of letting it crash the app.
 */
package com.dordatec.androidproject.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * 数据刷新与布局不同步时 RecyclerView 会抛出 IndexOutOfBoundsException（Inconsistency detected），这里捕获它
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayoutManager", "onLayoutChildren", e);
        }
    }
}
