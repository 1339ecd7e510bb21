/*
 * Screen with only a titled header whose back button closes it. It binds the title view after
 * setting its layout, then sets the title text.
 */
package com.dordatec.androidproject.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;

public class AddShopActivity extends BaseActivity {

  @BindView(R.id.title_mid)
  TextView titleMid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_shop);
    ButterKnife.bind(this);
    titleMid.setText("添加店铺");
  }

  @OnClick(R.id.title_left)
  public void onViewClicked() {
    finish();
  }
}
