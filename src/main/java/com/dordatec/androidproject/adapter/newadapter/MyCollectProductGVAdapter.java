/*
 * Shows the user's collected products, each with a cancel button that can be hidden for all rows
 * through hide. A tap posts the product's itemId with the user token to DO_COLLECTION_ACTION. Only
 * when the reply's data field equals 1 is the product removed, the list refreshed and a
 * "cancel_collect" broadcast sent, which lets other components react to the change.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.UserInfoVo;
import com.dordatec.androidproject.bean.newbean.HotProductVo;
import com.dordatec.androidproject.net.EmptyHttpAction;
import com.dordatec.androidproject.net.HttpUtil;
import com.dordatec.androidproject.net.NewAPI;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectProductGVAdapter extends CommonAdapter<HotProductVo> {

    /**
     * Read on every bind. Rows pick up a new value only when they are bound again, for example
     * after notifyDataSetChanged.
     */
    public boolean hide;

    public MyCollectProductGVAdapter(Context context, List<HotProductVo> data) {
        super(context, data, R.layout.lay_collect_product_item);
    }

    @Override
    public void convert(ViewHolder holder, HotProductVo data, int position) {

        ImageView productView = holder.getView(R.id.iv_product_cover);

        Picasso.with(mContext.getApplicationContext()).load(data.impCodUprImgcompress).config(Bitmap.Config.RGB_565).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(productView);

        holder.setText(R.id.tv_product_info, data.colourNumber + "  " + data.colourNumberName);

        TextView cancel = holder.getView(R.id.tv_cancel_collect);
        // The cancel button is visible only while hide is false.
        holder.setViewVisible(R.id.tv_cancel_collect,!hide);
        cancel.setTag(position);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HotProductVo productVo = mData.get((int) v.getTag());
                // The tagged index is passed along so doCollectAction can capture the matching
                // item before the request starts.
                doCollectAction((int) v.getTag(), productVo.itemId);
            }
        });

    }

    /**
     * The item is captured before the asynchronous POST, and removal uses that object rather than
     * the index. If rows shift while the request is in flight, the product that was tapped is
     * still the one removed.
     */
    private void doCollectAction(final int position, String itemId) {

        Map<String, String> map = new HashMap<>();
        map.put("token", UserInfoVo.getFile(mContext).userToken);
        map.put("itemId", itemId);
        final HotProductVo item = mData.get(position);

        EmptyHttpAction callback = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String result) {
                JSONObject parseObject = JSONObject.parseObject(result);
                // fastjson's getIntValue yields 0 for a missing field, and in that case the list
                // stays unchanged.
                int data1 = parseObject.getIntValue("data");
                if (data1 == 1) {
                    mData.remove(item);
                    MyCollectProductGVAdapter.this.notifyDataSetChanged();

                    // The broadcast carries only the action string "cancel_collect", with no
                    // extras naming the product.
                    Intent i = new Intent("cancel_collect");
                    mContext.sendBroadcast(i);
                }
            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.DO_COLLECTION_ACTION, map, callback);

    }
}
