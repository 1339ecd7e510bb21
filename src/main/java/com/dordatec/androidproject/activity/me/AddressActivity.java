/*
 * Lists the user's addresses in one of two modes set by the "type" intent extra. In mode 1 the
 * user picks an address to return to the caller; in any other mode the user manages addresses.
 * load fetches the list with getAddressList. An empty list or a failed request hides the list and
 * shows a RequestView state whose button hides that view and reloads. Adding or editing opens the
 * insert screen with REQUEST_CODE_INSERT_ADDRESS, and a RESULT_OK reply triggers a reload. In mode
 * 1, addressFlag serves as a local selection marker and mAddress holds the picked entry, which
 * resultPath returns on back or confirm.
 */
package com.dordatec.androidproject.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.AddressAdapter;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.util.SwitchUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements AddressAdapter.OnItemClickListener,View.OnClickListener {
    /**
     * 1 means selection mode; a missing extra gives 0, the management mode.
     */
    int mType;
    ListView mAddressView;
    AddressAdapter mAdapter;
    /**
     * The adapter is built on this same list, so updates clear and refill it in place and then
     * call notifyDataSetChanged instead of assigning a new list.
     */
    List<Address> mList = new ArrayList<>();
    RequestView mRequestView;
    TextView tv_sure;
    @Override
    protected int getContentView() {
        return R.layout.activity_address;
    }

    @Override
    protected String getViewName() {
        return getClass().getSimpleName()+"-收奖地址";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the insert screen returned RESULT_OK. Hiding the RequestView first is
        // needed because bindData shows the list but never hides an earlier empty or fail state.
        if (requestCode == SwitchUtils.REQUEST_CODE_INSERT_ADDRESS && resultCode == RESULT_OK) {
            mRequestView.setVisibility(View.GONE);
            load(true);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);
        mType = getIntent().getIntExtra("type", 0);
        findViewById(R.id.rl__shipping_address).setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        mRequestView = (RequestView) findViewById(R.id.request);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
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
        mAddressView = (ListView)findViewById(R.id.list);
        mAdapter = new AddressAdapter(this,mList,mType);
        mAddressView.setAdapter(mAdapter);
        // The confirm button is shown and wired only in selection mode.
        if (mType == 1) {
            tv_sure.setVisibility(View.VISIBLE);
            tv_sure.setOnClickListener(this);
        }

    }

    @Override
    protected void load(boolean initialize) {
        mApiUtils.getAddressList(new DialogCallback<List<Address>>(this,initialize) {
            @Override
            public void onResponse(List<Address> response) {
                // A non-empty reply is bound. An empty one hides the list, shows the no-address
                // state and leaves mList unchanged.
                if (response.size() > 0)
                    bindData(response);
                else {
                    mAddressView.setVisibility(View.GONE);
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.notAddress);
                }
            }

            @Override
            public void onFailure(boolean justShowTaost) {
                super.onFailure(justShowTaost);
                // On failure the fail state is shown, and its reload button calls load(true).
                mAddressView.setVisibility(View.GONE);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);

            }


        });
    }

    private void bindData(List<Address> list) {

        // In selection mode every flag is cleared, so no entry starts out selected, not even the
        // server's default.
        if (mType == 1) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).addressFlag = 0;
            }
        }
        mAddressView.setVisibility(View.VISIBLE);
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * The address picked in selection mode. It stays null until the user confirms an entry, and it
     * is reset to null if that entry is deleted.
     */
    Address mAddress;
    /**
     * Packs the fields under the keys address, address_id, area, phone and realName, returns the
     * bundle as the "data" extra with RESULT_OK, and closes the screen.
     */
    private void resultPath(Address address) {
        Bundle bundle = new Bundle();
        bundle.putString("address", address.address);
        bundle.putLong("address_id", address.addressId);
        bundle.putString("area",address.area);
        bundle.putString("phone",address.contactPhone);
        bundle.putString("realName",address.contactPerson);
        setResult(RESULT_OK, new Intent().putExtra("data", bundle));
        finish();
    }


    @Override
    public void onItemClick(View view, final int position, int action) {
        // Adapter action codes: 1 is a tap on the entry (select, or make default), 2 is edit, 3 is
        // delete.
        switch (action) {
            case 1:
                String message = "确定切换默认地址吗";
                if (mType == 1) {
                    message= "请点击确定选择收货地址";
                }
                final Address address = mList.get(position);
                // Only entries with flag 0 get the dialog, so tapping the entry that is already
                // default or selected does nothing.
                if (address.addressFlag == 0) {
                    new AlertDialog.Builder(this).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // Selection mode changes only local state: it clears all flags, marks
                            // the tapped entry and stores it, with no network call. Management
                            // mode sends the entry to make it the default.
                            if (mType == 1) {
                               for (int i = 0; i < mList.size(); i++) {
                                   mList.get(i).addressFlag = 0;
                               }
                                mAddress = address;
                               mList.get(position).addressFlag = 1;
                               mAdapter.notifyDataSetChanged();

                            } else
                                insertAddress(address);
                        }
                    }).setNegativeButton("取消", null).show();
                }
                break;
            case 2:
                // The entry is passed for editing; onActivityResult reloads if the edit returns
                // RESULT_OK.
                SwitchUtils.toInsertAddress(this, mList.get(position), SwitchUtils.REQUEST_CODE_INSERT_ADDRESS);
                break;
            case 3:
                new AlertDialog.Builder(this).setMessage("确定删除该地址吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        deleteAddress(position);
                    }
                }).setNegativeButton("取消", null).show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_address, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        int id = item.getItemId();
        switch (id) {
            case R.id.insert:
                SwitchUtils.toInsertAddress(this,null,SwitchUtils.REQUEST_CODE_INSERT_ADDRESS);
                // The click result is reported as handled, matching the true return.
                VdsAgent.handleClickResult(Boolean.valueOf(true));
                return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(Boolean.valueOf(handled));
        return handled;
    }
    private void insertAddress(final Address mAddress) {
        // Resends the entry's own fields with flag 1 under its existing id, then reloads so the
        // new default shows.
        mApiUtils.insertAddress(mAddress.addressId, 1, mAddress.contactPerson, mAddress.contactPhone, mAddress.area, mAddress.address, new DialogCallback<Object>(this, true,false) {
            @Override
            public void onResponse(Object o) {
                load(true);
            }


        });
    }
    private void deleteAddress(final int position) {
        mApiUtils.deleteAddress(mList.get(position).addressId, new DialogCallback<Object>(this,true, false) {
            @Override
            public void onResponse(Object o) {
                // The position captured when the dialog opened is removed only after the server
                // confirms the delete.
                Address removed = mList.remove(position);
                // Compared by reference, so that deleting the picked entry stops back or confirm
                // from returning it.
                if (removed == mAddress)
                    mAddress = null;
                mAdapter.notifyDataSetChanged();
            }


        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ib_back:
                // In selection mode, back returns the picked address if there is one; with no
                // pick, the screen closes with no result set.
                if (mType == 1){
                    if (mAddress == null)
                        finish();
                    else
                    resultPath(mAddress);

                }
                else
                    finish();
                break;
            case R.id.rl__shipping_address:
                SwitchUtils.toInsertAddress(this,null,SwitchUtils.REQUEST_CODE_INSERT_ADDRESS);
                break;
            case R.id.tv_sure:
                if (mType == 1) {
                    if (mAddress == null) {
                        // Confirming without a pick only shows a toast and stays on the screen.
                        Toast toast =  Toasty.success(this, "请选择地址", Toast.LENGTH_SHORT, false);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }else
                    resultPath(mAddress);
                }
                break;

        }
    }
}
