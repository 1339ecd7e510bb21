/*
 * Stand-in for CityPickerView (com.lljjcoder): a dialog of three pickers (province, city,
 * district) over the small list in cities.json beside this class; 确定 hands the choice to the
 * listener, 取消 calls onCancel().
 */
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class CityPickerView {
    private Context mContext;
    private JSONArray mProvinces;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    public void init(Context context) {
        mContext = context;
        try {
            InputStream in = CityPickerView.class.getResourceAsStream("cities.json");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            mProvinces = new JSONArray(bytes.toString("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("cities.json", e);
        }
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        final JSONArray provinces = new JSONArray();
        int first = 0;
        for (int i = 0; i < mProvinces.length(); i++) {
            JSONObject province = mProvinces.optJSONObject(i);
            if (!province.optBoolean("gat") || mConfig.isShowGAT()) {
                if (province.optString("name").equals(mConfig.getDefaultProvinceName())) {
                    first = provinces.length();
                }
                provinces.put(province);
            }
        }
        final NumberPicker provincePicker = new NumberPicker(mContext);
        final NumberPicker cityPicker = new NumberPicker(mContext);
        final NumberPicker districtPicker = new NumberPicker(mContext);
        LinearLayout layout = new LinearLayout(mContext);
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, districtPicker}) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        show(provincePicker, provinces, first);
        show(cityPicker, cities(provinces, provincePicker), 0);
        show(districtPicker, districts(provinces, provincePicker, cityPicker), 0);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                show(cityPicker, cities(provinces, provincePicker), 0);
                show(districtPicker, districts(provinces, provincePicker, cityPicker), 0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                show(districtPicker, districts(provinces, provincePicker, cityPicker), 0);
            }
        });
        new AlertDialog.Builder(mContext)
                .setTitle("选择地区")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onSelected(new ProvinceBean(name(provinces, provincePicker)),
                                    new CityBean(name(cities(provinces, provincePicker), cityPicker)),
                                    new DistrictBean(name(districts(provinces, provincePicker, cityPicker), districtPicker)));
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }
                })
                .show();
    }

    private static JSONArray cities(JSONArray provinces, NumberPicker provincePicker) {
        return provinces.optJSONObject(provincePicker.getValue()).optJSONArray("city");
    }

    private static JSONArray districts(JSONArray provinces, NumberPicker provincePicker, NumberPicker cityPicker) {
        return cities(provinces, provincePicker).optJSONObject(cityPicker.getValue()).optJSONArray("area");
    }

    private static String name(JSONArray items, NumberPicker picker) {
        return label(items.opt(picker.getValue()));
    }

    /** 省、市为 {"name": ..}，区为字符串 */
    private static String label(Object item) {
        return item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
    }

    private static void show(NumberPicker picker, JSONArray items, int value) {
        String[] names = new String[items.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = label(items.opt(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }
}
