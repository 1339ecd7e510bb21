/*
 * Shows the user's medal wall: the medal grid, the total medal and brand counts, the avatar, and a
 * rules image dialog. init reads the User from the launching intent, builds the views and wires
 * every button. load(refresh) requests the medals for that user. A non-empty result flows through
 * bindData into the list that backs the grid adapter, an empty result switches to the rule panel,
 * and a failure shows the RequestView whose buttons call load(true) again.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.MedalAdapter;
import com.dordatec.androidproject.base.BaseWithBackActivity;
import com.dordatec.androidproject.model.MedalWall;
import com.dordatec.androidproject.model.User;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.androidproject.view.IntegralRulesDialogView;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.util.WidgetUtils;
import com.dordatec.core.view.RequestView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Mymedal extends BaseWithBackActivity {

    User user;
    GridView mGridView;
    Long userId;
    MedalAdapter mMedalAdapter;
    TextView tv_total_medal;
    TextView tv_rule;
    TextView total_brand;
    RelativeLayout next;
    LinearLayout ll_rule;
    CircleImageView iv_user_avatar;
    RelativeLayout rl_grid;
    /**
     * Data behind mMedalAdapter; bindData appends to this list and then calls
     * notifyDataSetChanged, so the grid shows whatever the list holds at that moment.
     */
    List<MedalWall.modeal> list = new ArrayList<>();
    IntegralRulesDialogView mIntegralRulesDialogView;
    RequestView mRequestView;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_medal;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Precondition: the caller must pass a Bundle extra under "data" containing a Parcelable
        // "user"; otherwise bd or user is null and init throws at the first dereference.
        Bundle bd = intent.getBundleExtra("data");
        user = bd.getParcelable("user");
        //状态栏高度
        int statusBarHeight = 0;
        // Below API 21 the status-bar spacer stays at height 0, so it takes no room; from API 21
        // it is sized to the real status-bar height.
        if (Build.VERSION.SDK_INT < 21) {
            // 低于 5.0 时高度保持 0
        } else {
            statusBarHeight = ScreenUtils.getStatusBarHeight();
        }
        WidgetUtils.setWidgetHeight(findViewById(R.id.status_bar), statusBarHeight);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        SystemUtils.setStatusBar(getWindow());
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        iv_user_avatar = findViewById(R.id.iv_user_avatar);
        tv_total_medal = findViewById(R.id.tv_total_medal);
        total_brand = findViewById(R.id.tv_total_brand);
        rl_grid = findViewById(R.id.rl_grid);
        next = findViewById(R.id.next);
        ll_rule = findViewById(R.id.ll_rule);
        // The avatar comes from the User passed in the intent, not from stored preferences.
        GlideUtils.displayNormalImage(user.userImage,iv_user_avatar);
        mGridView = findViewById(R.id.grid);
        mMedalAdapter = new MedalAdapter(list);
        mGridView.setAdapter(mMedalAdapter);
        mRequestView = findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        // Both the empty and the fail buttons hide the RequestView before calling load(true), so
        // only the new request's outcome decides what is visible next.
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
        tv_rule = findViewById(R.id.tv_rule);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The dialog is created lazily on the first tap and then reused, and its own item
                // click dismisses it.
                if (mIntegralRulesDialogView == null){
                    mIntegralRulesDialogView = new IntegralRulesDialogView(Mymedal.this, new IntegralRulesDialogView.OnItemClickListener() {
                        @Override
                        public void onItemClick() {
                            mIntegralRulesDialogView.dismiss();
                        }
                    });

                }if (mIntegralRulesDialogView.isShowing()){
                    mIntegralRulesDialogView.dismiss();
                }else{
                    mIntegralRulesDialogView.setImageSrc(R.mipmap.ic_medal_rule);
                    mIntegralRulesDialogView.show();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                SwitchUtils.toReleaseSelector(Mymedal.this,"");
            }
        });
    }

    @Override
    protected void load(boolean refresh) {
        // The request is keyed by user.userId from the intent's User.
        mApiUtils.getUserMedal(user.userId, new DialogCallback<MedalWall>(this, refresh) {
            @Override
            public void onResponse(MedalWall medalWall) {
                // A null result and an empty medal list are handled the same way: the grid, grid
                // container and rule link are hidden, and ll_rule is shown instead.
                if (medalWall != null && medalWall.getMedalList().size() > 0) {
                 bindData(medalWall);
                } else {
                    mGridView.setVisibility(View.GONE);
                    rl_grid.setVisibility(View.GONE);
                    tv_rule.setVisibility(View.GONE);
                    ll_rule.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(boolean showDialog) {
                super.onFailure(showDialog);
                // On failure only the grid is hidden and the RequestView switches to its fail
                // state, whose button retries through load(true).
                mGridView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });
    }

    /**
     * Makes the grid visible, appends the new medals without clearing earlier ones, writes both
     * totals as plain numbers, then refreshes the adapter.
     */
    private void bindData(MedalWall medalWall) {
        mGridView.setVisibility(View.VISIBLE);
        list.addAll(medalWall.getMedalList());
        tv_total_medal.setText(String.valueOf(medalWall.getTotalMedal()));
        total_brand.setText(String.valueOf(medalWall.getTotalBrand()));
        mMedalAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getViewName() {
        return "勋章";
    }

}
