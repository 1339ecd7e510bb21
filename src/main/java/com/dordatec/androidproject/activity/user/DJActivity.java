/*
 * Form for registering a missing shade by brand, product line and colour number, with
 * server-backed suggestions for the first two. Each edit of the brand field cancels the previous
 * suggestion request and sends a new one; the response fills the brand dropdown and is kept in
 * djBrandVos. Focusing the product line field copies the current brand into the brand field, and
 * later product line edits use that copy to pick the matching entry's brandList as suggestions.
 * Submitting reads all three fields again, rejects any empty one and posts them; on success the
 * screen returns RESULT_OK and closes.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.DJBrandVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//登记缺色
public class DJActivity extends BaseActivity {
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.et_input_brand)
    AutoCompleteTextView etInputBrand;
    @BindView(R.id.et_input_product_line)
    AutoCompleteTextView etInputProductLine;
    @BindView(R.id.et_input_product_color)
    EditText etInputProductColor;
    @BindView(R.id.title_mid)
    TextView titleMid;

    /**
     * arrayAdapter backs the brand suggestions and arrayAdapter2 the product line suggestions.
     * Each new data set replaces the adapter instead of updating it.
     */
    private ArrayAdapter arrayAdapter, arrayAdapter2;
    /**
     * brand is written both when the product line field gains focus and on submit, so between
     * those points it holds the brand as it was at focus time.
     */
    private String brand, productLine, color;
    /**
     * Latest suggestion request, kept so the next brand edit can cancel it before sending another.
     */
    private RequestCall requestCall;
    /**
     * Last parsed suggestion response; it stays null until a response arrives with a non-empty
     * data field.
     */
    private List<DJBrandVo> djBrandVos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_dj);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("缺色登记");
        // A threshold of 1 lets the dropdown open after a single typed character.
        etInputBrand.setThreshold(1);
        etInputProductLine.setThreshold(1);
        etInputBrand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cancelling first means that fast typing leaves only the newest suggestion
                // request from this field outstanding.
                if (requestCall != null) {
                    requestCall.cancel();//取消
                }
                String string = etInputBrand.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    getNearData(string);
                } else {
                    // Clearing the brand also empties the product line field, but djBrandVos keeps
                    // its old contents.
                    etInputProductLine.setText("");
                }
            }
        });
        etInputProductLine.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus matters here. With an empty brand the toast is shown and
                // focus is dropped, which leaves brand empty.
                if (hasFocus) {
                    brand = etInputBrand.getText().toString();
                    if (TextUtils.isEmpty(brand)) {
                        showToast("请先输入品牌");
                        etInputProductLine.clearFocus();
                        return;
                    }
                }
            }
        });
        etInputProductLine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no suggestion response yet, there are no product line suggestions to offer.
                if (djBrandVos == null) {
                    return;
                }
                // Matches the exact brand text against the copy taken on focus. For example, if
                // the field gained focus with brand "A" and djBrandVos holds entries for "A" and
                // "B", only the "A" entry's brandList is used. The loop stops at the first match
                // whether or not that list is empty.
                for (int i = 0; i < djBrandVos.size(); i++) {
                    if (TextUtils.equals(brand, djBrandVos.get(i).brand)) {
                        List<String> brandList = djBrandVos.get(i).brandList;
                        if (brandList != null && brandList.size() > 0) {
                            //填充数据
                            arrayAdapter2 = new ArrayAdapter(DJActivity.this, android.R.layout.simple_list_item_1, brandList);
                            etInputProductLine.setAdapter(arrayAdapter2);
                            arrayAdapter2.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });
    }

    @OnClick({R.id.title_left, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_commit:
                // The values are read fresh here instead of relying on the focus copy. They are
                // checked in the order brand, product line, colour, so only the first missing one
                // is reported.
                brand = etInputBrand.getText().toString();
                productLine = etInputProductLine.getText().toString();
                color = etInputProductColor.getText().toString();
                if (TextUtils.isEmpty(brand)) {
                    showToast("请填写品牌");
                    return;
                }
                if (TextUtils.isEmpty(productLine)) {
                    showToast("请填写名称");
                    return;
                }
                if (TextUtils.isEmpty(color)) {
                    showToast("请填写色号");
                    return;
                }
                doCommit();
                break;
            default:
                break;
        }
    }

    //提交服务器
    private void doCommit() {
        // The product line text is sent as designation and the colour as colourNumber.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(this).userToken);
        map.put("brand", brand);
        map.put("designation", productLine);
        map.put("colourNumber", color);
        // Success closes the screen with RESULT_OK and an empty intent, so the caller learns only
        // that a submission went through.
        DialogHttpAction action = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                showToast("提交成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DO_QSDJ, map, action);
    }

    //根据输入请求品牌提示
    private void getNearData(String string) {
        // Sends the typed text as brandHint in a GET request with no token.
        Map<String, String> map = new HashMap<>();
        map.put("brandHint", string);
        EmptyHttpAction httpAction = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                String data = JSONObject.parseObject(result).getString("data");
                // An empty data field returns early, keeping the previous djBrandVos and dropdown.
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // djBrandVos is replaced even by an empty list, which then gives the product line
                // watcher nothing to match.
                djBrandVos = JSONArray.parseArray(data, DJBrandVo.class);
                if (djBrandVos != null && djBrandVos.size() > 0) {
                    List<String> braList = new ArrayList<>();
                    for (int i = 0; i < djBrandVos.size(); i++) {
                        braList.add(djBrandVos.get(i).brand);
                    }
                    //填充adapter
                    arrayAdapter = new ArrayAdapter<String>(DJActivity.this, android.R.layout.simple_list_item_1, braList);
                    etInputBrand.setAdapter(arrayAdapter);
                    arrayAdapter.notifyDataSetChanged();
                }
            }
        };
        // The returned call is stored so the next brand edit can cancel it.
        requestCall = HttpUtil.send(this, HttpUtil.HttpMethod.GET, NewAPI.BRAND_DATA_NEAR, map, httpAction);
    }
}
