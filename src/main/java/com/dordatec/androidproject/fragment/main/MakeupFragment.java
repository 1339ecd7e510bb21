/*
 * Shows a makeup category list fetched from the API, with a RequestView standing in when the
 * result is empty or the request fails. init sets up the status-bar spacer, the RequestView retry
 * buttons, the ListView and the search button. load asks for the categories, and its callback
 * either passes them to bindData or switches the RequestView to its empty or fail state. Both
 * retry buttons hide the RequestView and call load(true), so the same request runs again with a
 * dialog.
 */
package com.dordatec.androidproject.fragment.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MakeupAdapter;
import com.dordatec.androidproject.base.BaseFragment;
import com.dordatec.androidproject.model.Makeup;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.model.Product;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class MakeupFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Hidden whenever the RequestView shows a state, and made visible again only by bindData.
     */
    ListView mListView;

    RequestView mRequestView;

    /**
     * Collects each successful result and backs the adapter that bindData creates.
     */
    List<Makeup> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_makeup;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        // Below Lollipop the spacer gets height 0 and takes no room; from Lollipop on it matches
        // the status bar height.
        int statusBarHeight = (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) ? 0 : ScreenUtils.getStatusBarHeight();

        WidgetUtils.setWidgetHeight(view.findViewById(R.id.status_bar), statusBarHeight);

        mRequestView = (RequestView) view.findViewById(R.id.request);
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

        mListView = (ListView) view.findViewById(R.id.list);

        view.findViewById(R.id.search).setOnClickListener(this);
    }

    @Override
    protected String getViewName() {
        return "彩妆";
    }

    @Override
    protected void load(boolean showDialog) {
        mApiUtils.getCategoryList(new DialogCallback<List<Makeup>>(getContext(), showDialog) {

            @Override
            public void onResponse(List<Makeup> info) {
                // An empty list counts as a success with no data, so it shows the empty state, not
                // the fail state.
                if (info.size() > 0) {
                    bindData(info);
                } else {
                    mListView.setVisibility(View.GONE);

                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean dialog) {
                super.onFailure(dialog);

                mListView.setVisibility(View.GONE);

                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(List<Makeup> list) {
        mListView.setVisibility(View.VISIBLE);

        // Appends rather than replaces, then builds a new MakeupAdapter over all of mList and
        // attaches it in place of any earlier adapter.
        mList.addAll(list);

        MakeupAdapter adapter = new MakeupAdapter(getContext(), mList);

        mListView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search:
                // Opens search with an empty product list; the numeric arguments are passed to
                // SwitchUtils as they stand.
                SwitchUtils.toSearch(getActivity(), 1, new ArrayList<Product>(), 0, 1);
                break;
        }
    }
}
