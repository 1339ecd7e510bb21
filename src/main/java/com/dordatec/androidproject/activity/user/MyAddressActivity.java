/*
 * Shows the signed-in user's saved addresses in a list and lets them set a default, delete, add or
 * edit one. Each server call sends the stored user token through HttpUtil. A successful
 * set-default or delete reloads the whole list through loadData, which rewrites mData, the list
 * that AddressLVAdapter also reads. Adding and editing happen in NewAddressActivity, started for a
 * result with request codes 23 and 24. onActivityResult reloads after an add but replaces only the
 * edited entry after an edit.
 */
package com.dordatec.androidproject.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.AddressLVAdapter;
import com.dordatec.androidproject.bean.AddressVo;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AddViewUtil;
import com.dordatec.androidproject.utils.StatusBarUtil;
import com.dordatec.androidproject.view.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAddressActivity extends BaseActivity {

    @BindView(R.id.title_mid)
    TextView titleMid;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.btn_save)
    TextView tvSave;
    @BindView(R.id.view_add)
    View viewAdd;
    @BindView(R.id.lv_address_list)
    ListView lvAddressList;

    /**
     * Built once in onCreate around mData; its public editStatus flag is read and written from
     * onViewClicked.
     */
    private AddressLVAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it is only changed in place (clear,
     * addAll, remove, add) and never reassigned, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<AddressVo> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar2Black(this);
        setContentView(R.layout.activity_my_address);
        ButterKnife.bind(this);
        AddViewUtil.doAdd(viewAdd, this);
        titleMid.setText("收货地址");
        titleRight.setText("管理");
        titleRight.setVisibility(View.GONE);
        // The list must exist before the adapter is built, because the adapter receives this
        // instance and later reloads fill it.
        mData = new ArrayList<>();
        adapter = new AddressLVAdapter(this, mData);
        lvAddressList.setAdapter(adapter);
        lvAddressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // addressFlag 1 marks the current default, so tapping that row returns before any
                // dialog is shown.
                if (mData.get(position).addressFlag == 1) {
                    //已经是默认地址，不用设置
                    return;
                }
                MyDialog.showBaseDialog(MyAddressActivity.this, "", "是否设置为默认地址", "是", "否",
                        new MyDialog.IButtonClick() {
                            @Override
                            public void onRight() {
                                //点击是
                                setDefaultAddress(mData.get(position).userAddressId);
                            }

                            @Override
                            public void onLeft() {
                                //点击否
                            }
                        });
            }
        });
        //长按进行删除
        lvAddressList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MyDialog.showBaseDialog(MyAddressActivity.this, "", "是否删除该地址", "删除", "取消",
                        new MyDialog.IButtonClick() {
                            @Override
                            public void onRight() {
                                // Deletion is not applied to mData locally; the row disappears
                                // only when deleteAddress succeeds and reloads the list.
                                deleteAddress(mData.get(position).userAddressId);
                            }

                            @Override
                            public void onLeft() {

                            }
                        });
                // Returning true consumes the long press, so the ordinary item click (the
                // set-default dialog) is not also delivered for the same touch.
                return true;
            }
        });
        // The adapter calls back with the row index when that row's edit control is tapped.
        adapter.setOnEditClickListener(new AddressLVAdapter.OnEditClickListener() {
            @Override
            public void editClick(int position) {
                //编辑状态下点击编辑按钮
                Intent intent = new Intent(MyAddressActivity.this, NewAddressActivity.class);
                // The entry and its index travel together; onActivityResult expects the same
                // "address" and "position" keys back to know which row to replace.
                intent.putExtra("address", (Serializable) mData.get(position));
                intent.putExtra("position", position);
                startActivityForResult(intent, 24);
            }
        });
        loadData();
    }

    @OnClick({R.id.title_left, R.id.title_right, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                // Toggles the adapter between normal and edit mode and swaps both button labels to
                // match.
                if (adapter.editStatus) {
                    //取消编辑
                    adapter.editStatus = false;
                    tvSave.setText("添加地址");
                    titleRight.setText("管理");
                } else {
                    //进入编辑状态
                    adapter.editStatus = true;
                    tvSave.setText("删除地址");
                    titleRight.setText("完成");
                }
                // Needed so every visible row is redrawn under the new editStatus value.
                adapter.notifyDataSetChanged();
                break;
            case R.id.btn_save:
                // In edit mode a click on this button does nothing here; only normal mode opens
                // the add screen.
                if (!adapter.editStatus) {
                    //点击添加
                    startActivityForResult(new Intent(MyAddressActivity.this, NewAddressActivity.class), 23);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the list stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //新建地址回调
                case 23:
                    // After an add the full list is fetched again instead of inserting a row
                    // locally.
                    loadData();
                    showToast("添加成功！");
                    break;
                //编辑地址回调
                case 24:
                    if (data != null) {
                        AddressVo addressVo = (AddressVo) data.getSerializableExtra("address");
                        // -1 is the fallback when no index came back, and the position >= 0 check
                        // then skips the update.
                        int position = data.getIntExtra("position", -1);
                        if (position >= 0) {
                            // Remove then insert at the same index keeps the order: editing row 2
                            // of 5 removes it (rows 3 and 4 shift down) and re-adds at 2 (they
                            // shift back), so the size stays 5.
                            mData.remove(position);
                            mData.add(position, addressVo);
                            adapter.notifyDataSetChanged();
                            showToast("编辑成功！");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Fetches every address in one request, because the list has no paging.
     */
    private void loadData() {
        /**
         *
         * token           否  String  用户token
         */
        //没有分页操作
        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                // If the response has no "data" text, the current list is left untouched.
                String data = JSONObject.parseObject(result).getString("data");
                if (!TextUtils.isEmpty(data)) {
                    // The list is cleared before parsing, so a "data" of "[]" leaves the screen
                    // empty instead of showing stale rows.
                    mData.clear();
                    adapter.notifyDataSetChanged();
                    List<AddressVo> addressVoList = JSONArray.parseArray(data, AddressVo.class);
                    if (addressVoList != null && addressVoList.size() > 0) {
                        mData.addAll(addressVoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.ADDRESS_LIST, params, httpAction);
    }

    /**
     * On success the whole list is reloaded, so the addressFlag of the old and new default rows
     * both refresh from the server.
     */
    private void setDefaultAddress(String userAddressId) {
        /**
         * 设置为默认地址请求
         *
         * 参数：
         * 名称      是否必填       类型      含义
         * userAddressId      是     string      更新哪个地址
         * token           否  String  用户token
         */
        Map<String, String> params = new HashMap<>();
        params.put("userAddressId", userAddressId);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                showToast("设置成功");
                loadData();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.SET_DEFAULT_ADDRESS, params, httpAction);
    }

    /**
     * The address is removed from the screen only by the reload that follows a successful
     * response.
     */
    private void deleteAddress(String userAddressId) {
        /**
         * 删除地址
         *
         * 参数：
         * 名称      是否必填       类型      含义
         * userAddressId      是     string      删除哪个地址
         * token           否  String  用户token
         */
        Map<String, String> params = new HashMap<>();
        params.put("userAddressId", userAddressId);
        params.put("token", UserInfoVo.getFile(this).userToken);
        DialogHttpAction httpAction = new DialogHttpAction(this, false) {
            @Override
            public void onStatusRight(String result) {
                showToast("删除成功");
                loadData();
            }
        };
        HttpUtil.send(this, HttpUtil.HttpMethod.POST, NewAPI.DELETE_ADDRESS, params, httpAction);
    }
}
