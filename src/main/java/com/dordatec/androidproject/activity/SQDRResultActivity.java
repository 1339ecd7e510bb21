/*
 * Shows the review outcome stored as settledFlag in the cached user info. "1" shows the in-review
 * message, "2" the rejection message, and any other value keeps the layout's text. The back button
 * finishes the screen.
 */
package com.dordatec.androidproject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;

public class SQDRResultActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.tv_result)
    TextView tvResult;
    private String talentFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_sqdrresult);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("审核结果");
        // Read once, from the same cached file that SQDRActivity.requestDR updates.
        talentFlag = UserInfoVo.getFile(this).settledFlag;
        if(talentFlag.equals("1")){
            tvResult.setText("正在审核中，请耐心等待！");
        }else if(talentFlag.equals("2")){
            tvResult.setText("抱歉，您的审核未通过！");
        }
    }
    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
