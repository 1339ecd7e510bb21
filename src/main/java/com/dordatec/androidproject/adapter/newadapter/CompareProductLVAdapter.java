/*
 * Lists the products in the user's comparison. Each row has a cover, texts, a selection checkbox
 * and a delete button. The checkbox writes its state into the item's isSelect flag. The delete
 * button sends the item id with the user's token to the server. When the reply's data field is 0,
 * the item is removed from the list and the rows are refreshed.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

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

/**
 * 对比产品ListView的Adapter
 */

public class CompareProductLVAdapter extends CommonAdapter<HotProductVo> {


    public CompareProductLVAdapter(Context context, List<HotProductVo> data) {
        super(context, data, R.layout.lay_compare_product_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, HotProductVo hotProductVo, int position) {
        ImageView ivProductCover = viewHolder.getView(R.id.iv_product_cover);
        Picasso.with(mContext.getApplicationContext())
                .load(hotProductVo.impCodUprImgcompress)
                .config(Bitmap.Config.RGB_565)
                .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                .into(ivProductCover);
        viewHolder.setText(R.id.tv_product_name,hotProductVo.productTitle)
                .setText(R.id.tv_product_info, hotProductVo.productDesc);
        ImageView btnDelete = viewHolder.getView(R.id.iv_delete_btn);
        // The row's position is stored in the button's tag so the listener reads the position the
        // row currently shows, even after recycling.
        btnDelete.setTag(position);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the position and the item id are read from the tag at click time.
                doCompareAction((int) view.getTag(), mData.get((int) view.getTag()).itemId);
            }
        });
        CheckBox cbSelect = viewHolder.getView(R.id.cb_select);
        cbSelect.setTag(position);
        // The old listener is cleared first. Otherwise setChecked on a recycled row would fire it
        // and overwrite the isSelect flag of the item that row showed before.
        cbSelect.setOnCheckedChangeListener(null);
        cbSelect.setChecked(hotProductVo.isSelect);
        cbSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                //记录item是否选中
                mData.get((int) compoundButton.getTag()).isSelect = b;
            }
        });

    }

    /**
     * Posts the token and item id to the comparison add/delete endpoint. The list changes only
     * when a successful reply carries data 0.
     */
    private void doCompareAction(final int position, String itemID) {
        Map<String, String> parmas = new HashMap<>();
        // The token comes from the stored user info read through UserInfoVo.getFile.
        parmas.put("token", UserInfoVo.getFile(mContext).userToken);
        parmas.put("itemId", itemID);
        // The item object is captured rather than its position. Removing it by identity then still
        // hits the right item if the list shifts before the reply arrives.
        final HotProductVo item = mData.get(position);
        EmptyHttpAction action = new EmptyHttpAction() {
            @Override
            public void onStatusRight(String response) {
                JSONObject jsonObject = JSONObject.parseObject(response);
                // getIntValue gives 0 when the key is missing, so a reply without "data" is
                // treated like 0 as well.
                int data = jsonObject.getIntValue("data");
                if (data == 0) {
                    //删除对比中的item
                    mData.remove(item);
                    // Rebinds all rows, so the remaining rows get their new positions written into
                    // their tags.
                    notifyDataSetChanged();
                }

            }
        };
        HttpUtil.send(mContext, HttpUtil.HttpMethod.POST, NewAPI.ADD2DELETE_PRODUCT_COMPARE, parmas, action);
    }
}
