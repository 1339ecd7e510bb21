/*
 * Shows each ShopVo as a shop row with an icon, name, ship-from address, description and a collect
 * star driven by collectShopFlag. The go-to-shop button opens the row's productLink in an explicit
 * detail activity of an external app, or opens a fixed fallback link when productLink is empty.
 * When that app's package is not installed, it shows a toast through BaseActivity, so the context
 * must be a BaseActivity. The star button posts the shop id, with the stored user token when there
 * is one. On success it writes the server's returned flag into the row's ShopVo and refreshes the
 * list.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ShopVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.dordatec.androidproject.utils.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopLVAdapter extends CommonAdapter<ShopVo> {

    public ShopLVAdapter(Context context, List<ShopVo> datas) {
        super(context, datas, R.layout.lay_shop_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, ShopVo shopVo, int position) {
        ImageView shopCover = (ImageView) viewHolder.getView(R.id.iv_shop_cover);
        ImageView shopCollectButton = (ImageView) viewHolder.getView(R.id.iv_collect);
        // Both buttons store the row position in their tag, so the click handlers read the current
        // row's ShopVo from mData instead of a captured one.
        shopCollectButton.setTag(position);
        // A collectShopFlag of 1 shows the selected star. Any other value shows the unselected
        // one.
        if (shopVo.collectShopFlag == 1) {
            shopCollectButton.setImageResource(R.drawable.star_selected);
        } else {
            shopCollectButton.setImageResource(R.drawable.star_unselected);
        }
        // Picasso is not called when shopIcon is null or empty, and the cover view is left as it
        // is.
        if (!TextUtils.isEmpty(shopVo.shopIcon)) {
            Picasso.with(mContext.getApplicationContext()).load(shopVo.shopIcon).into(shopCover);
        }
        viewHolder.setText(R.id.tv_shop_name, shopVo.shopName);
        viewHolder.setText(R.id.tv_shop_address, "发货地：" + shopVo.shipAddress);
        viewHolder.setText(R.id.tv_shop_number, shopVo.shopDesc);
        TextView gotoShopButton = (TextView) viewHolder.getView(R.id.tv_goto_shopping);
        gotoShopButton.setTag(position);
        gotoShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tagPostion = (int) v.getTag();
                // An empty productLink falls through to the branch that opens the fixed link.
                if (!TextUtils.isEmpty(mData.get(tagPostion).productLink)) {
                    // The intent names an explicit component inside the checked package, so each
                    // branch checks that the package is installed before starting it. Without that
                    // check, startActivity could not find the target.
                    if (AppUtils.isAppInstalled(mContext, "com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(mData.get(tagPostion).productLink);
                        intent.setData(content_url);
                        intent.setClassName("com.taobao.taobao",
                                "com.taobao.tao.detail.activity.DetailActivity");
                        mContext.startActivity(intent);
                    } else {
                        ((BaseActivity) mContext).showToast("请安装淘宝客户端");
                    }
                } else {
                    if (AppUtils.isAppInstalled(mContext, "com.taobao.taobao")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse("https://item.taobao.com/item.htm?spm=a1z10.1-c-s.w4004-14453592333.21.5f4845e8zd5LkH&id=534940896376");
                        intent.setData(content_url);
                        intent.setClassName("com.taobao.taobao",
                                "com.taobao.tao.detail.activity.DetailActivity");
                        mContext.startActivity(intent);
                    } else {
                        ((BaseActivity) mContext).showToast("请安装淘宝客户端");
                    }
                }
            }
        });

        shopCollectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop id is taken from mData at tap time, through the stored position.
                int tagPosition = (int) v.getTag();
                String businessShopId = mData.get(tagPosition).businessShopId;
                collectStore(tagPosition, businessShopId);
            }
        });
    }

    /**
     * Sends the collect request and applies its result asynchronously. The position is captured at
     * tap time, so the returned flag goes to whichever ShopVo is at that index when the response
     * arrives.
     */
    private void collectStore(final int position, String businessShopId) {
        Map<String, String> data = new HashMap<>();
        data.put("businessShopId", businessShopId);
        // The token is added only when the stored user info has a non-empty one. Otherwise the
        // request carries no token key at all.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            data.put("token", UserInfoVo.getFile(mContext).userToken);
        }
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                // The response's integer data field becomes the new collectShopFlag, and a missing
                // field reads as 0. For example, data 1 shows the selected star on the next bind,
                // and 0 shows the unselected one.
                int status = JSONObject.parseObject(result).getIntValue("data");
                mData.get(position).collectShopFlag = status;
                // Refreshing the adapter rebinds the rows so the star reflects the updated flag.
                notifyDataSetChanged();
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.COLLECT_STORE, data, action);
    }
}
