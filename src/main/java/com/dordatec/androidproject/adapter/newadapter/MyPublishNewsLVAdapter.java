/*
 * Binds the user's published MyPublishNewsVo items to rows showing the title and the created time
 * formatted by TimeUtil.dateToMessageTime.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.MyPublishNewsVo;
import com.dordatec.androidproject.utils.TimeUtil;

import java.util.List;

public class MyPublishNewsLVAdapter extends CommonAdapter<MyPublishNewsVo> {
    public MyPublishNewsLVAdapter(Context context, List<MyPublishNewsVo> data) {
        super(context, data, R.layout.lay_my_publish_news_item);
    }

    @Override
    public void convert(ViewHolder holder, MyPublishNewsVo data, int position) {
        holder.setText(R.id.tv_title, data.newsTitle);

        // Only newsType 3 adds the literal "来自微博" suffix, after two spaces. Every other type shows
        // the formatted time alone.
        if (data.newsType == 3) {

            holder.setText(R.id.tv_time, TimeUtil.dateToMessageTime(data.created) + "  来自微博");

        } else {

            holder.setText(R.id.tv_time, TimeUtil.dateToMessageTime(data.created));

        }


    }
}
