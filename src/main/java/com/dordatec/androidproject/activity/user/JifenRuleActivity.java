/*
 * Shows a static rules page: after ButterKnife binds the views it sets the title text, and the
 * left title button closes the screen.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;

public class JifenRuleActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_rule);
        // Binding must follow setContentView, because titleMid stays null until the layout exists
        // and is bound.
        ButterKnife.bind(this);
        titleMid.setText("积分规则");
    }

    @OnClick(R.id.title_left)
    public void onViewClicked() {
        finish();
    }
}
