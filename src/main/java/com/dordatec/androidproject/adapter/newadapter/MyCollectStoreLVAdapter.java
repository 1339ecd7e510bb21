/*
 * Lists shops the user has collected. The delete icon on each row posts the shop's businessShopId
 * to COLLECT_STORE, with the user token added only when one exists. When the reply's data field is
 * 0, that shop is removed from the adapter list and the list is refreshed. Any other value leaves
 * the row in place.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.ShopVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectStoreLVAdapter extends CommonAdapter<ShopVo> {
    public MyCollectStoreLVAdapter(Context context, List<ShopVo> data) {
        super(context, data, R.layout.lay_my_collect_store_item);
    }

    @Override
    public void convert(ViewHolder holder, ShopVo data, final int position) {
        ImageView coverView = holder.getView(R.id.iv_shop_cover);
        // The shop icon is loaded with the activity-level context and Picasso's default caching,
        // unlike the other adapters here.
        Picasso.with(mContext).load(data.shopIcon).into(coverView);

        holder.setText(R.id.tv_shop_name, data.shopName);
        // The literal "发货地：" label is put in front of the ship address.
        holder.setText(R.id.tv_shop_address, "发货地：" + data.shipAddress);
        holder.setText(R.id.tv_shop_info, data.shopDesc);

        final ImageView ivDelete = holder.getView(R.id.iv_delete_shop);
        // The click reads the position back from the captured ivDelete, which is the same view
        // that was tagged on the latest bind.
        ivDelete.setTag(position);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectStore(((int) ivDelete.getTag()), mData.get((int) ivDelete.getTag()).businessShopId);
            }
        });


    }

    private void collectStore(final int position, String businessShopId) {

        // The ShopVo is captured before the request so the later removal targets that object even
        // if indexes change meanwhile.
        final ShopVo shop = mData.get(position);
        Map<String, String> map = new HashMap<>();
        map.put("businessShopId", businessShopId);
        // An empty token is left out entirely, so the request can be sent without a token field.
        if (!TextUtils.isEmpty(UserInfoVo.getFile(mContext).userToken)) {
            map.put("token", UserInfoVo.getFile(mContext).userToken);
        }

        EmptyHttpAction callback = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject parseObject = JSONObject.parseObject(result);
                // With fastjson, a reply that has no data field also reads as 0 here and so
                // removes the row.
                int data = parseObject.getIntValue("data");
                //0表示未收藏 1表示已收藏
                if (data == 0) {
                    mData.remove(shop);
                    MyCollectStoreLVAdapter.this.notifyDataSetChanged();
                }

            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.COLLECT_STORE, map, callback);

    }
}
