/*
 * Normalises product_id before handing over to LipstickDetailsActivity. A long id from the
 * product-detail route is converted to the string form with MySplitList.getCheckList, while a
 * string id is left untouched.
 */
package com.dordatec.androidproject.activity.product;

import android.os.Bundle;

import com.dordatec.androidproject.util.MySplitList;

/**
 * 商品详情（SwitchUtils.toProductDetail：product_id 为 long）
 * <p>
 * 与口红详情是同一页面，那里的 product_id 是以逗号拼接的字符串。
 */
public class ProductDetailActivity extends LipstickDetailsActivity {

    @Override
    protected void init(Bundle savedInstanceState) {
        Bundle data = getIntent().getBundleExtra("data");
        // A missing key also fails the instanceof check; getLong then yields 0, and that 0 is
        // converted.
        if (!(data.get("product_id") instanceof String)) {
            data.putString("product_id", MySplitList.getCheckList(data.getLong("product_id")));
        }
        super.init(savedInstanceState);
    }
}
