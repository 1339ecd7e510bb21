/*
 * Renders each SelectClassify as a named group whose kindList entries become tappable chips inside
 * a FlowLayout. The chips are built in code each time a row is bound, after the FlowLayout is
 * cleared. Tapping a chip resets every chip in that group to the normal background, hands the
 * chip's SelectClassifyDetail to the registered OnSelectClassifyListener, and then highlights the
 * tapped chip. The selection is held only in the chip backgrounds, not in the data, and each
 * group's chips are handled independently of the other groups.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.adapter.CommonAdapter;
import com.dordatec.androidproject.adapter.ViewHolder;
import com.dordatec.androidproject.bean.newbean.SelectClassify;
import com.dordatec.androidproject.bean.newbean.SelectClassifyDetail;
import com.dordatec.androidproject.view.FlowLayout;

import java.util.List;

public class SelectClassifyLVAdapter extends CommonAdapter<SelectClassify> {
    public void setOnSelectClassifyListener(OnSelectClassifyListener onSelectClassifyListener) {
        this.onSelectClassifyListener = onSelectClassifyListener;
    }

    /**
     * Receives the SelectClassifyDetail of a tapped chip; set through setOnSelectClassifyListener.
     */
    private OnSelectClassifyListener onSelectClassifyListener;

    public SelectClassifyLVAdapter(Context context, List<SelectClassify> datas) {
        super(context, datas, R.layout.lay_select_classify_list_item);
    }

    @Override
    public void convert(ViewHolder viewHolder, SelectClassify selectClassify, int position) {
        viewHolder.setText(R.id.tv_name, selectClassify.kindName);
        final FlowLayout flowLayout = (FlowLayout) viewHolder.getView(R.id.fl_classify_list);
        flowLayout.setTag(position);
        // Clearing first is required because chips are rebuilt on every bind. Without it, a reused
        // row would append the new chips after the old ones.
        flowLayout.removeAllViews();
        // Looks up the group through the position tag just stored, which is mData at position. A
        // null or empty kindList adds no chips.
        final List<SelectClassifyDetail> kindList = mData.get((int) flowLayout.getTag()).kindList;
        if (kindList != null && kindList.size() > 0) {
            for (int i = 0; i < kindList.size(); i++) {
                SelectClassify kind = mData.get((int) flowLayout.getTag());
                // Copies the group's kindName onto each detail, so the SelectClassifyDetail passed
                // to the listener carries the name of the group it came from.
                kindList.get(i).kindName = kind.kindName;
                final TextView textView = new TextView(mContext);
                //通过自定义控件的LayoutParams，设置textVIew布局属性
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Spacing comes from dimension resources: x8 is the right margin, y6 the bottom
                // margin, x12 the horizontal padding and x3 the vertical padding. The int cast
                // truncates each one to whole pixels.
                int mr = (int) mContext.getResources().getDimension(R.dimen.x8);
                int p = (int) mContext.getResources().getDimension(R.dimen.x12);
                int pp = (int) mContext.getResources().getDimension(R.dimen.x3);
                layoutParams.setMargins(0, 0, mr, (int) mContext.getResources().getDimension(R.dimen.y6));
                textView.setLayoutParams(layoutParams);
                textView.setText(kindList.get(i).serialNumDescription);
                textView.setPadding(p, pp, p, pp);
                textView.setTextSize(14);
                textView.setTextColor(mContext.getResources().getColor(R.color.textColor));
                // The chip's index within kindList, read back in the click handler to find its
                // SelectClassifyDetail.
                textView.setTag(i);
                textView.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //未选中所有的
                        for (int i = 0; i < flowLayout.getChildCount(); i++) {
                            // The cast to TextView holds because this method adds only TextViews
                            // to the FlowLayout.
                            TextView childAt = (TextView) flowLayout.getChildAt(i);
                            childAt.setBackgroundResource(R.drawable.shape_select_classify_normal_bg);
                        }
                        // The index comes from the chip's tag, and kindList is the same list the
                        // chips were built from.
                        SelectClassifyDetail classifyDetail = kindList.get((int) v.getTag());
                        onSelectClassifyListener.select(classifyDetail);
                        // The highlight is applied after the reset loop, so the tapped chip is the
                        // only highlighted chip in this group.
                        textView.setBackgroundResource(R.drawable.shape_select_classify_select_bg);
                    }
                });
                flowLayout.addView(textView);
            }
        }
    }

    public interface OnSelectClassifyListener {
        void select(SelectClassifyDetail selectClassifyDetail);
    }
}
