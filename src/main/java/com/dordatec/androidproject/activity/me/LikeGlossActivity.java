/*
 * Last step of the preference flow. It shows option group 2 from the forwarded "option_list". On
 * "next" it collects the names of options whose likeFlag is 1 from groups 0, 1 and 2 and sends
 * them through updateLikeOption. On success it stores false through SharedUtils.saveFirst and
 * returns RESULT_OK, which the brand step passes back in turn.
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
import com.dordatec.androidproject.util.SharedUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import java.util.ArrayList;
import java.util.List;

public class LikeGlossActivity extends BaseActivity implements View.OnClickListener {

    RequestView mRequestView;
    LinearLayout mBottomView;
    GridView mLikeView;

    ArrayList<ArrayList<Option>> mList;

    @Override
    protected int getContentView() {
        return R.layout.activity_like_gloss;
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
        // The list must hold at least three groups, because load reads index 2 and onClick reads
        // indexes 0 to 2.
        mList = (ArrayList<ArrayList<Option>>) bundle.getSerializable("option_list");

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
        // bDialog is not used; like the brand step, load only rebinds the grid from the list it
        // was given.
        mBottomView.setVisibility(View.VISIBLE);
        mLikeView.setVisibility(View.VISIBLE);

        // Index 2 holds the gloss options
        mLikeView.setAdapter(new LikeOptionAdapter(mList.get(2)));
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-喜爱的质地";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next) {
            // Each list gets only the liked names in group order, e.g. a color group with flags 1,
            // 0, 1 yields two color names; groups with nothing liked are sent as empty lists.
            List<String> colors = new ArrayList<>();
            List<String> brands = new ArrayList<>();
            List<String> glosses = new ArrayList<>();

            // Collect the names of the options marked as liked in each group
            for (Option string : mList.get(0)) {
                if (string.likeFlag == 1) {
                    colors.add(string.optionName);
                }
            }

            for (Option string : mList.get(1)) {
                if (string.likeFlag == 1) {
                    brands.add(string.optionName);
                }
            }

            for (Option string : mList.get(2)) {
                if (string.likeFlag == 1) {
                    glosses.add(string.optionName);
                }
            }

            updateLikeOption(v, colors, brands, glosses);
        }
    }

    private void updateLikeOption(View view, List<String> colors, List<String> brands, List<String> glosses) {
        // The button stays disabled while the request runs so repeat taps cannot send it twice;
        // onFinish enables it again.
        view.setEnabled(false);
        mApiUtils.updateLikeOption(colors, brands, glosses, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object obj) {
                // Stores false through SharedUtils.saveFirst before closing the screen.
                SharedUtils.saveFirst(LikeGlossActivity.this, false);
                // This RESULT_OK is what the brand step's onActivityResult checks before it closes
                // itself.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.setEnabled(true);
            }
        });
    }
}
