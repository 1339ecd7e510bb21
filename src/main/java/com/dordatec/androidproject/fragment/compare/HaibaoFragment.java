/*
 * Pages through one banner picture per product in the shared productInfoList, using the type
 * argument to pick which picture of each product's contrastBannerPictureList to show. Swiping
 * updates the title and collect label for the current page. The collect button posts a toggle
 * request, and the shopping button opens ShoppingActivity with a ProductInfo built from the
 * current product. The ViewPager position is used directly as an index into productInfoList, so
 * the pages must stay in the same order and count as the products.
 */
package com.dordatec.androidproject.fragment.compare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.activity.ShoppingActivity;
import com.dordatec.androidproject.adapter.PhotoVPAdapter;
import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ProductInfo;
import com.dordatec.androidproject.bean.newbean.ProductVo;
import com.dordatec.androidproject.fragment.LazyBaseFragment;
import com.dordatec.androidproject.net.DialogHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HaibaoFragment extends LazyBaseFragment implements View.OnClickListener {

    private ViewPager vpCompareHaibao;

    private TextView tvProductInfo, tvCollection, tvShopping;

    // 系统重建页面时用空构造方法，参数从 arguments 里取回
    public HaibaoFragment() {
    }

    /**
     * Only the arguments Bundle receives type here; the field stays 0 until initView reads it
     * back, so the arguments must contain "type" before the view is created.
     */
    public HaibaoFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    // 1-based index into each product's contrastBannerPictureList
    private int type;

    private PhotoVPAdapter viewPagerAdapter;

    private List<ImageView> imageViewList;

    public List<ProductVo> productInfoList;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: type 2 makes initImageView take element 1 of each product's banner list.
        type = getArguments().getInt("type");
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_haibao, container, false);
        vpCompareHaibao = (ViewPager) view.findViewById(R.id.vp_compare_haibao);
        tvProductInfo = (TextView) view.findViewById(R.id.tv_product_info);
        tvCollection = (TextView) view.findViewById(R.id.tv_collection);
        tvShopping = (TextView) view.findViewById(R.id.tv_shopping);

        tvCollection.setOnClickListener(this);
        tvShopping.setOnClickListener(this);

        imageViewList = new ArrayList<>();
        viewPagerAdapter = new PhotoVPAdapter(imageViewList);
        vpCompareHaibao.setAdapter(viewPagerAdapter);

        vpCompareHaibao.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes productInfoList directly, relying on initImageView having added
                // one image per product in list order.
                tvProductInfo.setText(productInfoList.get(position).productTitle);
                // collectFlag 1 means collected; any other value shows the uncollected label and
                // text color.
                if (productInfoList.get(position).collectFlag == 1) {
                    tvCollection.setText("已种草");
                    tvCollection.setTextColor(getResources().getColor(R.color.mainColor));
                } else {
                    tvCollection.setText("种草");
                    tvCollection.setTextColor(getResources().getColor(R.color.textColor));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void initData() {
        productInfoList = MyApplication.getApplication().productInfoList;
        if (productInfoList != null && productInfoList.size() > 0) {
            initImageView();
        }
    }

    private void initImageView() {
        for (int i = 0; i < productInfoList.size(); i++) {
            // type - 1 turns the 1-based type into a list index, so each product's banner list
            // needs at least type entries.
            ProductVo.BannerVo bannerVo = productInfoList.get(i).contrastBannerPictureList.get(type - 1);
            ImageView imageView = new ImageView(mContext);
            Picasso.with(mContext.getApplicationContext()).load(bannerVo.bannerPicture).into(imageView);
            imageViewList.add(imageView);
        }
        // The first page's title is set here because ViewPager does not report its initial page
        // through onPageSelected.
        tvProductInfo.setText(productInfoList.get(0).productTitle);
        viewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collection:
                // The current ViewPager item selects the product, following the page-to-product
                // order built in initImageView.
                doCollectAction(productInfoList.get(vpCompareHaibao.getCurrentItem()).itemId);
                break;
            case R.id.tv_shopping:
                // Only selected fields are copied into a new ProductInfo and sent as the "object"
                // extra. The startActivity used here is BaseFragment's override, so the intent
                // also gets the upClassName extra.
                Intent intent = new Intent(mContext, ShoppingActivity.class);
                ProductInfo productInfo = new ProductInfo();
                ProductVo productVo = productInfoList.get(vpCompareHaibao.getCurrentItem());
                productInfo.itemId = productVo.itemId;
                productInfo.productTitle = productVo.productTitle;
                productInfo.impCodUprImgcompress = productVo.impCodUprImgcompress;
                productInfo.colourNumber = productVo.colourNumber;
                productInfo.colourNumberName = productVo.colourNumberName;
                productInfo.designation = productVo.designation;

                intent.putExtra("object", productInfo);
                startActivity(intent);
                break;
        }
    }

    private void doCollectAction(String itemId) {

        Map<String, String> params = new HashMap<>();
        params.put("token", UserInfoVo.getFile(mContext).userToken);
        params.put("itemId", itemId);

        // mContext is cast to BaseActivity for the dialog action and for the toasts, so the host
        // must be a BaseActivity.
        DialogHttpAction httpAction = new DialogHttpAction((BaseActivity) mContext, false) {
            @Override
            public void onStatusRight(String json) {
                // The server's data field reports the resulting state: 1 means now collected, and
                // anything else means removed. The flag, toast and label all follow it.
                int state = JSONObject.parseObject(json).getIntValue("data");
                if (state == 1) {
                    // The flag is stored on the product of the page that is current when the
                    // response arrives, and onPageSelected reads it back when the user returns to
                    // that page.
                    productInfoList.get(vpCompareHaibao.getCurrentItem()).collectFlag = 1;
                    ((BaseActivity) mContext).showToast("种草成功");
                    tvCollection.setText("已种草");
                    tvCollection.setTextColor(getResources().getColor(R.color.mainColor));
                } else {
                    productInfoList.get(vpCompareHaibao.getCurrentItem()).collectFlag = 0;
                    ((BaseActivity) mContext).showToast("取消种草");
                    tvCollection.setText("种草");
                    tvCollection.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.ADD2DELETE_COLLECTION_ACTION, params, httpAction);

    }
}
