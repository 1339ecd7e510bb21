/*
 * Shows product brands grouped by initial letter in an expandable list with pinned group headers
 * and a side letter bar. load requests the brand list with argument 2; a non-empty reply goes to
 * bindData, which adds the groups to mList, attaches an adapter with every group expanded and
 * gives the side bar one letter per group. An empty reply or a failure hides the list and the bar
 * and shows the request view in empty or fail mode, whose buttons hide it again and retry with
 * load(true). Choosing a letter on the bar selects the first group whose initial starts with that
 * character, and the search button opens search with type 2.
 */
package com.dordatec.androidproject.fragment.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.BrandAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.BrandList;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.AnimSideBar;
import com.dordatec.core.view.PinnedHeaderExpandableListView;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页-产品
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener, AnimSideBar.OnChangedListener {
    RequestView mRequestView;
    PinnedHeaderExpandableListView mListView;
    AnimSideBar mBarView;

    /**
     * Groups behind both the adapter and the letter lookup in onChanged; bindData appends to it
     * and nothing in this class clears it.
     */
    List<BrandList> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_product;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 21) {
            statusBarHeight = ScreenUtils.getStatusBarHeight();
        }
        WidgetUtils.setWidgetHeight(rootView.findViewById(R.id.status_bar), statusBarHeight);
        mRequestView = (RequestView) rootView.findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRequestView.setVisibility(View.GONE);
                load(true);
            }
        });
        mListView = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.list);
        // Returning true consumes group clicks, so tapping a header does not collapse the groups
        // that openAllChild expanded.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        }, false);
        // Child clicks are also consumed and trigger no further action.
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
        mBarView = (AnimSideBar) rootView.findViewById(R.id.bar);
        mBarView.setOnChangedListener(this);

        rootView.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected void load(boolean isLoading) {
        mApiUtils.getBrandListForProduct(2, new DialogCallback<List<BrandList>>(getContext(), isLoading) {
            @Override
            public void onResponse(List<BrandList> result) {
                // A non-empty list is bound; an empty one switches to the empty state, whose
                // button retries.
                if (result.size() > 0) {
                    bindData(result);
                } else {
                    mListView.setVisibility(View.GONE);
                    mBarView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isConnected) {
                // A failed request switches to the fail state, whose button retries with
                // load(true).
                super.onFailure(isConnected);
                mListView.setVisibility(View.GONE);
                mBarView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    /**
     * Makes the list and bar visible, builds a new adapter over the whole of mList, registers it
     * for pinned-header updates, and expands every group.
     */
    private void bindData(List<BrandList> result) {
        mListView.setVisibility(View.VISIBLE);
        mBarView.setVisibility(View.VISIBLE);

        mList.addAll(result);
        BrandAdapter adapter = new BrandAdapter(getContext(), mList);
        mListView.setAdapter(adapter);
        mListView.setOnHeaderUpdateListener(adapter);
        WidgetUtils.openAllChild(mListView, adapter);

        // Bar letters come from this response's groups in order, e.g. initials A, B, D give the
        // array ["A", "B", "D"].
        List<String> list = new ArrayList<>();
        for (BrandList brandList : result) {
            list.add(brandList.initial);
        }
        mBarView.setMB(list.toArray(new String[list.size()]));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.search:
                SwitchUtils.toSearch(getActivity(), 2, new ArrayList<Product>(), 0);
                break;
        }
    }

    /**
     * Compares only first characters; e.g. choosing "B" with initials A, B, D selects group 1, and
     * a letter with no match leaves the selection unchanged.
     */
    @Override
    public void onChanged(String s) {
        for (int i = 0; i < mList.size(); i++){
            if(mList.get(i).initial.charAt(0) == s.charAt(0)){
                mListView.setSelectedGroup(i);
                break;
            }
        }
    }

    /**
     * Joins the host context's class name with this class name and fixed labels, e.g.
     * "MainActivity-主页/ProductFragment-产品".
     */
    @Override
    protected String getViewName() {
        return getContext().getClass().getSimpleName()+"-主页/" + this.getClass().getSimpleName()+"-产品";
    }
}
