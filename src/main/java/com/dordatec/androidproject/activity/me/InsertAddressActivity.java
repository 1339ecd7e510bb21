/*
 * Lets the user add a new shipping address or edit one passed in under "address" in the "data"
 * bundle, with a contact name, phone, region and street address. init prefills the fields when
 * editing and turns the region field into a trigger for a province/city/district wheel picker.
 * save runs from the menu item or the bottom button, checks each field in turn and hands valid
 * input to insertAddress. insertAddress sends the address through mApiUtils; new addresses use id
 * 0 and flag 1, while edits reuse the existing values. On success it returns RESULT_OK and closes,
 * and mEnabled stops a second request while one is in flight.
 */
package com.dordatec.androidproject.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.Address;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.core.util.SystemUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

import es.dmoral.toasty.Toasty;

public class InsertAddressActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_address;
    TextView tv_e_a_address;
    EditText mPersonView;
    EditText mPhoneView;
    EditText mAreaView;
    EditText mAddressView;

    /**
     * The address being edited, or null when adding; it picks the title text, whether the fields
     * are prefilled, and which id and flag save sends.
     */
    Address mAddress;

    /**
     * Guards against duplicate submissions: insertAddress sets it false before sending and the
     * callback's onFinish sets it back, so taps in between return early.
     */
    Boolean mEnabled = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_insert_address;
    }

    private CityPickerView mPicker = new CityPickerView();

    @Override
    protected void init(Bundle savedInstanceState) {
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // getParcelable returns null when the bundle has no "address" entry, and that null is what
        // puts the screen into add mode.
        Bundle bundle = getIntent().getBundleExtra("data");
        mAddress = bundle.getParcelable("address");

        tv_address = findViewById(R.id.tv_address);
        tv_e_a_address = findViewById(R.id.tv_e_a_address);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.rl_add_shipping_address).setOnClickListener(this);

        mPicker.init(this);

        tv_address.setText(mAddress == null ? "新增地址" : "编辑地址");

        mPersonView = findViewById(R.id.person);
        mPhoneView = findViewById(R.id.phone);
        mAreaView = findViewById(R.id.area);
        mAddressView = findViewById(R.id.address);

        if (mAddress != null) {
            mPersonView.setText(mAddress.contactPerson);
            mPhoneView.setText(mAddress.contactPhone);
            mAreaView.setText(mAddress.area);
            mAddressView.setText(mAddress.address);

            // Moves the cursor to the end of the prefilled contact name instead of leaving it at
            // the start.
            mPersonView.setSelection(mAddress.contactPerson.length());
        }

        mAreaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first so it does not cover the wheel picker that opens
                // next.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

                // The config is rebuilt on every tap, so each time the picker opens it starts on
                // the province given here, with setShowGAT enabled.
                CityConfig config = new CityConfig.Builder()
                        .province("上海")
                        .setShowGAT(true)
                        .build();

                mPicker.setConfig(config);
                // The listener is replaced on each tap, so only the newest one writes into the
                // region field.
                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // A selection missing any level leaves the region text unchanged, and save
                        // then still sees the old value.
                        if (province == null || city == null || district == null) {
                            return;
                        }

                        // Province, city and district are joined by two spaces, e.g. "P  C  D";
                        // save reads this text back and trim only strips the outer ends.
                        mAreaView.setText(province.toString() +
                                "  " + city.toString() +
                                "  " + district.toString());
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                mPicker.showCityPicker();
            }
        });
    }

    @Override
    protected void load(boolean bDialog) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_insert_address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.save) {
            save();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads all four fields, then checks contact, phone, region and address in that order; the
     * first failing check shows its toast and returns, so no request is sent.
     */
    private void save() {
        String person = mPersonView.getText().toString().trim();
        String phone = mPhoneView.getText().toString().trim();
        String area = mAreaView.getText().toString().trim();
        String address = mAddressView.getText().toString().trim();

        if (TextUtils.isEmpty(person)) {
            Toasty.success(this, "请输入联系人", Toast.LENGTH_SHORT, false).show();
            return;
        }

        // Mobile numbers: 11 digits starting with 1
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            Toasty.success(this, "请输入正确的联系电话", Toast.LENGTH_SHORT, false).show();
            return;
        }

        if (TextUtils.isEmpty(area)) {
            Toasty.success(this, "请输入省份 城市 县区", Toast.LENGTH_SHORT, false).show();
            return;
        }

        if (TextUtils.isEmpty(address)) {
            Toasty.success(this, "请输入详细地址", Toast.LENGTH_SHORT, false).show();
            return;
        }

        // New addresses go out with id 0 and flag 1; in edit mode both are copied from the address
        // that was passed in, so the server sees the same record.
        Long addressId = (long) 0;
        Integer addressFlag = 1;
        if (mAddress != null) {
            addressId = mAddress.addressId;
            addressFlag = mAddress.addressFlag;
        }

        insertAddress(addressId, addressFlag, person, phone, area, address);
    }

    private void insertAddress(Long addressId, Integer addressFlag, String person, String phone, String area, String address) {
        if (!mEnabled) {
            return;
        }
        mEnabled = false;

        // The callback closes the screen on success and reopens the mEnabled guard when it
        // finishes.
        mApiUtils.insertAddress(addressId, addressFlag, person, phone, area, address, new DialogCallback<Object>(this, true, false) {
            @Override
            public void onResponse(Object obj) {
                // An empty Intent with RESULT_OK tells the starting activity that the save went
                // through.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Resetting the guard here rather than in onResponse lets the user try again if
                // the screen stays open.
                mEnabled = true;
            }
        });
    }


    @Override
    protected String getViewName() {
        return getClass().getSimpleName() + "-新增地址|编辑地址";
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without setting a result; the bottom button runs the same save
        // path as the menu item.
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.rl_add_shipping_address:
                save();
                break;
        }
    }
}
