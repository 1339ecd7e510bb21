/*
 * A filter panel for new products: a grid of NewProduct items with reset and confirm buttons,
 * whose results go to the OnClickListener supplied to newInstance. init sizes a status-bar spacer,
 * then attaches an adapter backed by mList, and setData appends to that same list later. Reset
 * marks every item selected before notifying the listener.
 */
package com.dordatec.androidproject.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.NewProductFilterAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.NewProduct;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品筛选
 */

public class NewProductFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set only by newInstance and not kept in the arguments; every call on it is null-checked.
     */
    OnClickListener mListener ;
    GridView mFilterView;
    NewProductFilterAdapter mAdapter;
    /**
     * Shared with the adapter. setData appends without clearing, so two calls with three items
     * each leave six entries.
     */
    List<NewProduct> mList = new ArrayList<>();

    public static NewProductFragment newInstance(OnClickListener listener){
        NewProductFragment fragment = new NewProductFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The spacer is 0 pixels high below API 21, and the status bar's height on API 21 and
        // above.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = ScreenUtils.getStatusBarHeight();
        }
        WidgetUtils.setWidgetHeight(view.findViewById(R.id.status_bar), statusBarHeight);
        mFilterView = view.findViewById(R.id.grid);
        mAdapter = new NewProductFilterAdapter(mListener,mList);
        mFilterView.setAdapter(mAdapter);
        view.findViewById(R.id.reset).setOnClickListener(this);
        view.findViewById(R.id.ok).setOnClickListener(this);
    }

    @Override
    protected void load(boolean showLoading) {

    }

    /**
     * Needs init to have run first, because mAdapter is created there.
     */
    public void setData(List<NewProduct> newProducts){
        mList.addAll(newProducts);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_new_product;
    }

    /**
     * 确定或重置筛选
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ok:
                if (mListener != null) {
                    // Confirm reports isOk true and restFilter false.
                    mListener.onClick(true, false);
                }
                break;
            case R.id.reset:
                // Reset selects every item rather than clearing the selection, then redraws the
                // grid and reports isOk false and restFilter true.
                for (NewProduct newProduct : mList) {
                    newProduct.selected = true;
                }
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onClick(false, true);
                }
                break;
        }
    }

    @Override
    protected String getViewName() {
        // Combines the host context's class name and this fragment's class name with fixed labels.
        return getContext().getClass().getSimpleName()+"-新品/"+getClass().getSimpleName()+"-筛选";
    }

    /**
     * In the calls made here, exactly one of the two flags is true.
     */
    public interface OnClickListener {
        void onClick(boolean isOk, boolean restFilter);
    }
}
