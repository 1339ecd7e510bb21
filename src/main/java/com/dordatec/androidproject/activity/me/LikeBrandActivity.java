/*
 * Second step of a three-step preference flow. It receives all option groups under "option_list",
 * shows the group at index 1 in a grid, and on "next" forwards the whole list to the gloss step
 * with REQUEST_CODE_LIKE_OPTION. When that step returns RESULT_OK, this one sets RESULT_OK too and
 * finishes, passing the success back to the step before it.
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
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;

public class LikeBrandActivity extends BaseActivity implements View.OnClickListener {

    RequestView mRequestView;
    LinearLayout mBottomView;
    GridView mLikeView;

    /**
     * Holds every group, not just brands, because the later step reads all three groups from the
     * list forwarded here.
     */
    ArrayList<ArrayList<Option>> mList;

    @Override
    protected int getContentView() {
        return R.layout.activity_like_brand;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes a successful result from the next step back up the chain so the whole flow closes
        // together.
        if (requestCode == SwitchUtils.REQUEST_CODE_LIKE_OPTION && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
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

        Bundle bundle = getIntent().getBundleExtra("data");
        // Unchecked cast of the Serializable extra; load needs at least two groups because it
        // reads index 1.
        mList = (ArrayList<ArrayList<Option>>) bundle.getSerializable("option_list");

        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // The retry buttons call load(true), which here only rebinds the grid from mList without
        // any network request.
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
        // bDialog is not used; load only shows the grid and the bottom bar and sets a fresh
        // adapter.
        mBottomView.setVisibility(View.VISIBLE);
        mLikeView.setVisibility(View.VISIBLE);

        // Index 1 holds the brand options
        mLikeView.setAdapter(new LikeOptionAdapter(mList.get(1)));
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-喜爱的品牌";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Starts the gloss step for a result so that onActivityResult can chain its RESULT_OK.
            SwitchUtils.toLikeGloss(this, mList, SwitchUtils.REQUEST_CODE_LIKE_OPTION);
        }
    }
}
