/*
 * Shows one product's test result. init reads the product id from the intent's "data" bundle and
 * wires the back button and the RequestView's empty and fail buttons; each of those buttons hides
 * the RequestView and calls load(true). load fetches the product detail and either passes it to
 * bindProductData or switches the RequestView to its empty or fail state. bindProductData fills
 * the title, name and image. On KitKat or later it also scales the first radar row from a 5-point
 * score to a fraction for XRadarView and fills two TagFlowLayouts from the first two label lists.
 */
package com.dordatec.androidproject.activity.product;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseActivity;
import com.dordatec.androidproject.model.ProductDetail;
import com.dordatec.androidproject.model.ProductDetailParent;
import com.dordatec.androidproject.net.DialogCallback;
import com.dordatec.androidproject.view.XCRoundRectImageView;
import com.dordatec.core.util.AppLogUtils;
import com.dordatec.core.util.GlideUtils;
import com.dordatec.core.util.SystemUtils;
import com.dordatec.core.view.RequestView;
import com.dordatec.core.view.XRadarView;
import com.dordatec.core.view.flow.FlowLayout;
import com.dordatec.core.view.flow.TagAdapter;
import com.dordatec.core.view.flow.TagFlowLayout;

public class ProducSystemTestActivity extends BaseActivity {

    TextView iv_title_name;
    TextView iv_name;
    XCRoundRectImageView tv_image;

    XRadarView systemRadar;

    TagFlowLayout flow_texture;

    TagFlowLayout flow_style;

    /**
     * Set once in init and sent with every detail request.
     */
    long mProductId;
    RequestView mRequestView;
    /**
     * Neither mOrderBy nor mPage is changed anywhere in this class, so every load asks for page 1
     * with order 1.
     */
    int mOrderBy = DEFAULT_PATE;
    private static final int DEFAULT_PATE = 1;
    private int mPage = 1;


    @Override
    protected int getContentView() {
        return R.layout.activity_system_test;
    }

    @Override
    protected String getViewName() {
        return "系统品测";
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Expects the caller to put a bundle under "data" that holds a long under "product_id";
        // Bundle.getLong yields 0 when that key is absent.
        mProductId = getIntent().getBundleExtra("data").getLong("product_id");
        AppLogUtils.e("ProducSystemTestActivity mProductId:"+mProductId);
        SystemUtils.setStatusBarTextColor(getWindow(), true);

        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        tv_image =  (XCRoundRectImageView) findViewById(R.id.tv_image);

        mRequestView = (RequestView) findViewById(R.id.request);
        mRequestView.setEmptyDescription("暂无数据");
        mRequestView.setEmptyButtonClick("刷新", new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hiding the RequestView first lets the content show again; load makes it visible
                // again only if the retry comes back empty or fails.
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

        systemRadar = (XRadarView) findViewById(R.id.system_radar);
        systemRadar.setEnabledShowPoint(false);
        // The three titles line up with indexes 0, 1 and 2 of the radar row used in
        // bindProductData.
        systemRadar.setTitles(new String[]{"滋润", "上色", "持久"});

        flow_texture = (TagFlowLayout) findViewById(R.id.flow_texture);
        flow_style = (TagFlowLayout) findViewById(R.id.flow_style);

        iv_title_name = (TextView) findViewById(R.id.iv_title_name);
        iv_name = (TextView) findViewById(R.id.iv_name);
    }

    @Override
    protected void load(boolean isShowLoading) {
        // isShowLoading is handed to the callback unchanged; both retry buttons pass true.
        mApiUtils.getProductDetail(mProductId, mPage, mOrderBy, new DialogCallback<ProductDetailParent>(this, isShowLoading) {
            @Override
            public void onResponse(ProductDetailParent productDetailParent) {
                // A null product leads to the empty state; otherwise the product is bound together
                // with comment.account.
                if (productDetailParent.product != null) {
                    bindProductData(productDetailParent.product, productDetailParent.comment.account);
                } else {
                    mRequestView.setVisibility(View.VISIBLE);
                    mRequestView.setRequestViewType(RequestView.RequestViewType.empty);
                }
            }

            @Override
            public void onFailure(boolean isShowLoading) {
                super.onFailure(isShowLoading);
                mRequestView.setVisibility(View.VISIBLE);
                mRequestView.setRequestViewType(RequestView.RequestViewType.fail);
            }
        });

    }

    /**
     * 绑定数据
     *
     * @param product
     */
    private void bindProductData(ProductDetail product, int account) {
        // For brand A and series B the title reads 【A】B.
        iv_title_name.setText("【" + product.brand + "】" + product.seriesName);
        iv_name.setText("  " + product.colorNumber + " " + product.colorName);
        GlideUtils.displayNormalImage(product.productImage, tv_image);


        // Below KitKat the radar and both tag flows are left as the layout defines them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //滋润、上色、持久三项评分，满分5分
            Log.e("bindProductData","bindProductData");

            String[] radarScoreStrs = product.radarList.get(0);
            double[] radarScores = new double[3];
            // Each score is parsed from text and divided by 5, so "4.5" becomes 0.9 and "5"
            // becomes 1.0; a string that is not a number makes parseDouble throw
            // NumberFormatException.
            radarScores[0] = Double.parseDouble(radarScoreStrs[0]) / 5.0;
            radarScores[1] = Double.parseDouble(radarScoreStrs[1]) / 5.0;
            radarScores[2] = Double.parseDouble(radarScoreStrs[2]) / 5.0;

            systemRadar.setPercents(radarScores);
            // The percents set the drawn shape, while the same unparsed strings are handed over as
            // the displayed values.
            systemRadar.setValues(product.radarList.get(0));
            systemRadar.setColors(new int[]{Color.parseColor("#80FE3987")});

            // labelList entry 0 fills the texture flow and entry 1 fills the style flow.
            flow_texture.setAdapter(new TagAdapter<String>(product.labelList.get(0)) {
                @Override
                public View getView(FlowLayout parent, int position, String value) {
                    // Inflating with attachToRoot false returns the item unattached, so the
                    // TagFlowLayout can add it itself.
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_product, flow_texture, false);
                    textView.setText(value);
                    return textView;
                }
            });

            flow_style.setAdapter(new TagAdapter<String>(product.labelList.get(1)) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_product, flow_style, false);
                    textView.setText(s);
                    return textView;
                }
            });

        }

    }


}
