/*
 * Drives an IndicatorViewPager with four tabs whose labels come from TITLES. The fragment for each
 * page is taken from the supplied list at the same index. Because getCount ignores the list, the
 * list must hold at least four fragments, in the same order as the titles.
 */
package com.dordatec.androidproject.adapter.newadapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:资讯Fragment中显示Tab的ViewPager的Adapter
 * <p/>
 */
public class NewsFragmentViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Activity context;

    private String[] TITLES = {"全部", "热门", "订阅", "收藏"};

    private List<Fragment> list;

    public NewsFragmentViewPagerAdapter(Activity context, FragmentManager fragmentManager, List<Fragment> fragmentList) {
        super(fragmentManager);
        list = fragmentList;
        this.context = context;
        // A null argument becomes an empty list, which avoids failing here but makes
        // getFragmentForPage throw IndexOutOfBoundsException on the first page.
        if (list == null) {
            list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return list.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // The inflated view is cast straight to TextView, so the tab_top layout's root must be
        // one; reused views skip inflation.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        // Setting the text before the width matters, since the width is computed from this text; a
        // 50 px label becomes (int)(50 * 1.2f) = 60 px plus the x10 dimension.
        textView.setText(TITLES[position]);
        //宽度为文字宽度的1.2倍再加上x10的留白

        textView.setWidth((int)(getTextWidth(textView) * 1.2f) + (int) context.getResources().getDimension(R.dimen.x10));
        return convertView;
    }

    /**
     * 计算TextView中字符串的长度
     * @param textView 要计算的TextView
     * @return TextView中字符串的长度，如果textView为null，则返回0
     */
    private int getTextWidth(TextView textView) {
        if (textView == null) return 0;
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // bounds.left + bounds.width() equals bounds.right, the far edge of the drawn glyphs
        // measured from the text origin.
        return bounds.left + bounds.width();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_UNCHANGED means notifyDataSetChanged never recreates or drops a page.
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
