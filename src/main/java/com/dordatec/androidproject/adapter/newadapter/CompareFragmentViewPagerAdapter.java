/*
 * Supplies the four tabbed pages of a comparison screen to an indicator ViewPager. Each page is a
 * fragment from the given list, and each tab is a TextView sized to fit its title. The page count
 * comes from the title array, not from the list.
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

public class CompareFragmentViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    /**
     * Tab titles in page order; their count fixes the number of pages.
     */
    private String[] TITLES = {"海报", "正面", "侧面", "测评"};
    private List<Fragment> list;
    private Activity context;
    public CompareFragmentViewPagerAdapter(Activity context, FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        this.list = list;
        this.context = context;
        // A null list is replaced by an empty one. The list must still hold a fragment for each of
        // the four titles.
        if (this.list == null) {
            this.list = new ArrayList<Fragment>();
        }
    }

    @Override
    public int getCount() {
        // Count is the title count, so getFragmentForPage is asked for positions 0 to 3, and
        // list.get needs at least four fragments.
        return TITLES.length;
    }


    @Override
    public Fragment getFragmentForPage(int position) {
        return list.get(position);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused; only a missing one is inflated. The tab_top root must be
        // a TextView for the cast below.
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(TITLES[position]);
        // Width is the text width times 1.2, truncated, plus the x10 dimension. E.g. text 100 px
        // wide and x10 at 10 px give 120 + 10 = 130.
        int width = (int) (getTextWidth(textView) * 1.2f) + (int) context.getResources().getDimension(R.dimen.x10);
        textView.setWidth(width);
        return convertView;
    }

    /**
     * 获取TextView的宽度
     */
    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width is the right edge of the drawn text, measured from the drawing origin.
        return bounds.left + bounds.width();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps every existing page in place when the adapter is notified of
        // changes.
        return PagerAdapter.POSITION_UNCHANGED;
    }


}
