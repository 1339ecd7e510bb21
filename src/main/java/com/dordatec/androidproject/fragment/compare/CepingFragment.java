/*
 * Shows two grids of appraisal entries for the products in the application's shared
 * productInfoList. When LazyBaseFragment triggers initData, each product's first and second
 * contrastEvaluationList entries are stamped with the product title and split into two lists, each
 * with its own adapter and grid.
 */
package com.dordatec.androidproject.fragment.compare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.newadapter.CepingResultGVAdapter;
import com.dordatec.androidproject.adapter.newadapter.CepingResultGVAdapter2;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class CepingFragment extends LazyBaseFragment {

    private MyGridView gridView1, gridView2;

    private List<ProductVo.ProductAppraiseVo> mData1;

    private List<ProductVo.ProductAppraiseVo> mData2;

    private CepingResultGVAdapter adapter1;

    private CepingResultGVAdapter2 adapter2;

    private List<ProductVo> productInfoList;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ceping, container, false);
        gridView1 = (MyGridView) view.findViewById(R.id.gv_result1);
        gridView2 = (MyGridView) view.findViewById(R.id.gv_result2);
        // The lists are created here because initView runs during onCreateView, and lazyLoad
        // cannot call initData before onActivityCreated, which comes later.
        mData1 = new ArrayList<>();
        mData2 = new ArrayList<>();
        return view;
    }

    @Override
    public void initData() {
        productInfoList = MyApplication.getApplication().productInfoList;
        if (productInfoList != null && productInfoList.size() > 0) {
            for (int i = 0; i < productInfoList.size(); i++) {
                ProductVo productVo = productInfoList.get(i);
                List<ProductVo.ProductAppraiseVo> productAppraiseVos = productVo.contrastEvaluationList;
                // Each product needs at least two evaluation entries. Index 0 feeds grid one and
                // index 1 feeds grid two, so three products give each grid three items in product
                // order.
                ProductVo.ProductAppraiseVo appraiseVo1 = productAppraiseVos.get(0);
                // The title is written into the appraisal objects held by the shared product list,
                // not into copies made here.
                appraiseVo1.productTitle = productVo.productTitle;
                ProductVo.ProductAppraiseVo appraiseVo2 = productAppraiseVos.get(1);
                appraiseVo2.productTitle = productVo.productTitle;
                mData1.add(appraiseVo1);
                mData2.add(appraiseVo2);
            }
            adapter1 = new CepingResultGVAdapter(mContext, mData1);
            adapter2 = new CepingResultGVAdapter2(mContext, mData2);
            gridView1.setAdapter(adapter1);
            gridView2.setAdapter(adapter2);
        }
    }

}
