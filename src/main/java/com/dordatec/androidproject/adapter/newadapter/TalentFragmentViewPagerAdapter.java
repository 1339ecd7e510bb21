/*
 * Supplies three titled tabs and their fragments to an IndicatorViewPager. Fragments are taken
 * from the given list by position, and each tab is inflated as a TextView sized to its title. The
 * page count comes from the three fixed titles, not from the fragment list, so the list must hold
 * at least three fragments in title order.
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

public class TalentFragmentViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    private List<Fragment> list;
    /**
     * The tab titles, in page order. Their count sets getCount.
     */
    private String[] TITLES = {"种草单", "已拥有", "收藏的店铺"};
    private Activity context;

    public TalentFragmentViewPagerAdapter(Activity context, FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.list = list;
        this.context = context;
        // A null list becomes an empty list, which still has no fragment for any of the three
        // positions.
        if (this.list == null) {
            this.list = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        // The count is the number of titles (3), and getFragmentForPage indexes the fragment list
        // with the same positions.
        return TITLES.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return list.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        // The cast assumes the root view of tab_top is a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(TITLES[position]);
        // Tab width is the title width times 1.2, truncated, plus the x10 dimension. For example,
        // a 100 px title and an x10 of 20 px give 120 + 20 = 140 px.
        textView.setWidth((int) (getTextWidth(textView) * 1.2f) + (int) context.getResources().getDimension(R.dimen.x10));

        return convertView;
    }

    /**
     * 获取用任意字体的显示文字的宽度(单位px)
     */
    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();

        paint.getTextBounds(text, 0, text.length(), bounds);
        // Adds bounds.left so any left offset of the glyphs is counted in the returned width. A
        // null TextView returns 0.
        int width = bounds.left + bounds.width();
        return width;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED tells the pager that existing pages never move or disappear, so
        // notifyDataSetChanged does not recreate them.
        return PagerAdapter.POSITION_UNCHANGED;
    }
}
