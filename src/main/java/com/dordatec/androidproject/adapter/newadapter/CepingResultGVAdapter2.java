/*
 * Binds product ratings into grid cells as a four-axis radar chart. It adds a likability axis to
 * the three used elsewhere. Each title shows its score, and each score is scaled from 0–5 to the
 * chart's 0–1 range.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.orzangleli.radar.XRadarView;

import java.util.List;

/**
 * 4个特征的测评
 */

public class CepingResultGVAdapter2 extends CommonAdapter<ProductVo.ProductAppraiseVo> {

    public CepingResultGVAdapter2(Context context, List<ProductVo.ProductAppraiseVo> data) {
        super(context, data, R.layout.lay_ceping_result_item2);
    }


    @Override
    public void convert(ViewHolder viewHolder, ProductVo.ProductAppraiseVo hotProductVo, int position) {
        XRadarView xrvView = viewHolder.getView(R.id.xrv_view);
        xrvView.setTitleSize(30);
        // The colour comes from the app's mainColor, read through the chart view's resources.
        xrvView.setColors(new int[]{xrvView.getResources().getColor(R.color.mainColor)});
        // Four titles, each label followed by its raw score. Their order must match the percents
        // array below.
        xrvView.setTitles(new String[]{"持久" + hotProductVo.durability,
                "滋润" + hotProductVo.moisture, "上色" + hotProductVo.chromaticity, "喜爱" + hotProductVo.likability});
        // Every score must parse as a number, or Double.parseDouble throws. A likability of "3"
        // gives 3 / 5 = 0.6.
        xrvView.setPercents(new double[]{Double.parseDouble(hotProductVo.durability) / 5,
                Double.parseDouble(hotProductVo.moisture) / 5, Double.parseDouble(hotProductVo.chromaticity) / 5,
                Double.parseDouble(hotProductVo.likability) / 5});

        viewHolder.setText(R.id.tv_product_name, hotProductVo.productTitle);
    }
}
