/*
 * Lets the user create a new delivery address or edit an existing one, chosen by whether the
 * launching intent carries an "address" extra. onCreate sets up the screen and, in edit mode,
 * fills the four inputs through initData. The save button validates the inputs in order, copies
 * each into addressVo as it passes, then posts them with the user token to the add or edit
 * endpoint. On server success the screen finishes with RESULT_OK; in edit mode it also returns the
 * updated addressVo and its list position. Leaving by the title button or the back key goes
 * through a confirmation dialog.
 */
package com.dordatec.androidproject.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.bean.AddressVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.utils.StringUtil;
import com.dordatec.androidproject.view.MyDialog;

import java.util.HashMap;
import java.util.Map;

public class NewAddressActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.et_input_user_name)
    EditText etInputUserName;
    @BindView(R.id.et_input_phone_number)
    EditText etInputPhoneNumber;
    @BindView(R.id.et_input_ss)
    EditText etInputCity;
    @BindView(R.id.et_input_detail_address)
    EditText etInputDetailAddress;
    @BindView(R.id.view_add)
    View viewAdd;

    /**
     * Holds the address passed in for editing or, when none was passed, a fresh empty one; save
     * writes the validated input into it before sending.
     */
    private AddressVo addressVo;

    /**
     * True when an address came in the intent; on save it picks editAddress over addAddress.
     */
    private boolean isEdit;

    /**
     * Defaults to -1 when the caller passes no "position" extra; it is only sent back in edit
     * mode.
     */
    private int position;//当前收货地址在list中的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_new_address);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd,this);
        // The caller passes a Serializable AddressVo under "address"; null means add mode.
        addressVo = (AddressVo) getIntent().getSerializableExtra("address");
        position = getIntent().getIntExtra("position",-1);
        if(addressVo == null){//添加地址
            addressVo = new AddressVo();

            isEdit = false;
            titleMid.setText("添加收奖地址");
        }else{//编辑地址
            position = getIntent().getIntExtra("position",-1);

            isEdit = true;
            titleMid.setText("编辑收奖地址");

            initData();
        }
    }
    private void initData(){
        etInputUserName.setText(addressVo.linkman);
        etInputPhoneNumber.setText(addressVo.phone);
        etInputCity.setText(addressVo.province);
        etInputDetailAddress.setText(addressVo.address);
        // Moves the cursor to the end of the name; an address passed in must have a non-null
        // linkman, since length() on null throws.
        etInputUserName.setSelection(addressVo.linkman.length());

    }

    @OnClick({R.id.title_left, R.id.btn_save})
    public void onViewClicked(View view) {
        closeInputMethod();
        switch (view.getId()) {
            case R.id.title_left:
                // The right-hand button finishes the activity with no result set; the left-hand
                // one does nothing here, so the user stays on the page.
                MyDialog.showBaseDialog(this, "", "是否离开编辑页面", "离开","留下", new MyDialog.IButtonClick() {
                    @Override
                    public void onLeft() {

                    }

                    @Override
                    public void onRight() {
                        finish();
                    }
                });

                break;
            case R.id.btn_save:
            // Checks run in on-screen order and stop at the first failure with a toast. Fields
            // already checked are written into addressVo before later checks, so a stopped save
            // can leave addressVo partly updated while nothing is sent.
            if (TextUtils.isEmpty(etInputUserName.getText().toString())) {
                showToast("请填写收货人姓名");
                return;
            }
                addressVo.linkman = etInputUserName.getText().toString();

            if (TextUtils.isEmpty(etInputPhoneNumber.getText().toString())) {
                showToast("请填写手机号码");
                return;
            }
            // The format check comes after the emptiness check, so an empty number gets the "fill
            // in" toast rather than the format toast.
            if (!StringUtil.isMobileNO(etInputPhoneNumber.getText().toString())) {
                showToast("手机号码格式有误");
                return;
            }
                addressVo.phone = etInputPhoneNumber.getText().toString();
            if(TextUtils.isEmpty(etInputCity.getText().toString())){
                showToast("请填写省市");
                return;
            }
                addressVo.province = etInputCity.getText().toString();

            if (TextUtils.isEmpty(etInputDetailAddress.getText().toString())) {
                showToast("请填写详细地址");
                return;
            }
                addressVo.address = etInputDetailAddress.getText().toString();
            if(isEdit){
                editAddress(addressVo.province,addressVo.linkman,addressVo.phone,addressVo.address);

            }else{
                addAddress(addressVo.province,addressVo.linkman,addressVo.phone,addressVo.address);
            }
            break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            MyDialog.showBaseDialog(this, "", "是否离开编辑页面", "离开","留下", new MyDialog.IButtonClick() {
                @Override
                public void onLeft() {

                }

                @Override
                public void onRight() {
                    finish();
                }
            });
            // Because super is not called for the back key, the default back handling does not
            // run; only the dialog's right-hand button finishes the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加收货地址
     * @param shi  省市
     * @param linkman  联系人
     * @param phone  电话号码
     * @param address 详细地址
     */
    private void addAddress(String shi,String linkman,String phone,String address){
        // The request carries the four fields plus the token from the stored user info.
        Map<String,String> params = new HashMap<>();
        params.put("province",shi);
        params.put("linkman",linkman);
        params.put("phone",phone);
        params.put("address",address);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction action = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String result) {

                // The result intent is empty: the caller only learns that an address was added.
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADD_ADDRESS,params, action);


    }

    /**
     * 编辑收货地址
     * @param shi  省市
     * @param linkman  联系人
     * @param phone  电话号码
     * @param address 详细地址
     */
    private void editAddress(String shi,String linkman,String phone,String address){
        Map<String,String> params = new HashMap<>();
        // Identifies the record to update; the other fields match those sent when adding.
        params.put("userAddressId",addressVo.userAddressId);
        params.put("province",shi);
        params.put("linkman",linkman);
        params.put("phone",phone);
        params.put("address",address);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction action = new DialogHttpAction(this,false) {
            @Override
            public void onStatusRight(String result) {

                Intent intent = new Intent();
                // Returns the whole updated addressVo with the incoming position so the caller can
                // replace that list item; position is -1 if none was passed.
                intent.putExtra("address",addressVo);
                intent.putExtra("position",position);
                setResult(RESULT_OK,intent);
                finish();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.EDIT_ADDRESS,params, action);

    }
}
