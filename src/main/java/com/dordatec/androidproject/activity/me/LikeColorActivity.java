/*
 * First step of the preference flow: it fetches the option groups from the server and shows group
 * 0 in a grid. An empty response or a failed request hides the grid and the bottom bar and shows
 * the RequestView in its empty or fail state, whose buttons call load(true) again. "next" forwards
 * the full list to the brand step with REQUEST_CODE_LIKE_OPTION.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.LikeOptionAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Option;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;

public class LikeColorActivity extends BaseActivity implements View.OnClickListener {
    RequestView mRequestView;
    LinearLayout mBottomView;
    GridView mLikeView;

    /**
     * Starts empty so that "next" pressed before any response forwards an empty list instead of
     * null.
     */
    ArrayList<ArrayList<Option>> mList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_like_color;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Closes this step once a later step reports success; unlike the brand step, it sets no
        // result of its own.
        if (requestCode == SwitchUtils.REQUEST_CODE_LIKE_OPTION && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRequestView = findViewById(R.id.request);

        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);

                load(true);
            }
        });
        mRequestView.setFailButtonClick("重新加载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRequestView.setVisibility(View.GONE);

                load(true);
            }
        });

        mBottomView = findViewById(R.id.bottom_parent);
        mLikeView = findViewById(R.id.grid);

        findViewById(R.id.next).setOnClickListener(this);
    }

    @Override
    protected void load(boolean bDialog) {
        mApiUtils.getLikeOption(new DialogCallback<ArrayList<ArrayList<Option>>>(this, bDialog) {
            @Override
            public void onResponse(ArrayList<ArrayList<Option>> array) {
                // A non-empty response goes to bindData, which reads index 0.
                if (array.size() > 0) {
                    bindData(array);
                } else {
                    mBottomView.setVisibility(View.GONE);
                    mLikeView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean bDialog) {
                super.onFailure(bDialog);

                // After a failure the grid and bottom bar are hidden so that only the fail view
                // and its retry button remain.
                mBottomView.setVisibility(View.GONE);
                mLikeView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    private void bindData(ArrayList<ArrayList<Option>> array) {
        mBottomView.setVisibility(View.VISIBLE);
        mLikeView.setVisibility(View.VISIBLE);

        // mList is filled only here, from the server response, and the brand step later receives
        // this whole list.
        mList.addAll(array);

        // Index 0 holds the color options
        mLikeView.setAdapter(new LikeOptionAdapter(mList.get(0)));
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-喜爱的颜色";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Forwards every group, since the brand and gloss steps read indexes 1 and 2 of the
            // same list.
            SwitchUtils.toLikeBrand(this, mList, SwitchUtils.REQUEST_CODE_LIKE_OPTION);
        }
    }
}
