/*
 * Feeds a ViewPager with fragments and tab titles from two caller-owned lists, and builds custom
 * tab views for a tab strip. The page count comes from the title list, so getItem needs the
 * fragment list to be at least as long; otherwise the pager's request for a missing position
 * throws IndexOutOfBoundsException. Both getTabView variants inflate the same tab layout and style
 * it from the titleColorMain flag. They then set the underline width from the measured title text.
 * setTitleColor must be called before tabs are built for the styling to apply.
 */
package com.dordatec.androidproject.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordatec.androidproject.R;
import com.dordatec.core.util.ScreenUtils;
import com.dordatec.core.util.WidgetUtils;

import java.util.List;

/*
 * 自定义LazyFragmentPagerAdapter类
 *
 */
public class LazyFragmentPagerAdapter extends FragmentPagerAdapter {
    // 定义存放fragment的List
    List<Fragment> mFragmentList;
    // 定义存放标题title的List
    List<String> mTitleList;

    /**
     * When true, getTabView uses the main color and bold text, and picks size and top margin by
     * position; when false, only the layout defaults and the first-tab bold apply.
     */
    boolean titleColorMain = false;//是否设置颜色为主色

    /**
     * 自定义LazyFragmentPagerAdapter类的构造方法
     *
     * @param fm            FragmentManager 对象
     * @param titleList     存放标题title的List
     * @param fragmentList  存放fragment的List
     */
    public LazyFragmentPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        // Both lists are kept by reference, not copied, so changes the caller makes later show up
        // only after notifyDataSetChanged.
        super(fm);
        this.mTitleList = titleList;
        this.mFragmentList = fragmentList;
    }

    /**
     * 根据指定的位置获取对应的fragment
     */
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    /**
     * 设置fragment的数量、及TAB的数量
     */
    @Override
    public int getCount() {
        // The tab count follows the titles, not the fragments, so the two lists are expected to
        // match in length.
        return mTitleList.size();
    }

    /**
     * 设置每个pager对应的TAB的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }


    /**
     * Returns a new view on every call. With a null parent, the inflater ignores the layout params
     * of the XML root.
     */
    public View getTabView(int position, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        TextView tv = view.findViewById(R.id.mTv_Title);

        //当标题字体颜色设置为主色时，需改变字号和位置
        if (titleColorMain) {

            tv.setTextColor(context.getResources().getColor(R.color.tc_main));
            tv.getPaint().setFakeBoldText(true);
            // The first tab gets 25sp text with a 2dp top margin, and every other tab gets 13sp
            // with 15dp. The top margin offsets the text size difference so the smaller tab titles
            // sit lower in the strip.
            if (position == 0) {

                tv.setTextSize(25.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils.dp2px(context, 2), 0, 0);
                tv.setLayoutParams(params);
            } else {

                tv.setTextSize(13.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils.dp2px(context, 15), 0, 0);
                tv.setLayoutParams(params);
            }
        }

        TextView view_line = view.findViewById(R.id.view_line_tab);

        tv.setText(mTitleList.get(position));
        // Position 0 is bold even when titleColorMain is false, so the first tab always stands
        // out.
        if (position == 0) {
            tv.getPaint().setFakeBoldText(true);
        }
        // This runs after the size and bold changes, so the paint measures the title at its final
        // size. Example: a title measuring 52.7px gives (int)52.7 - 4 = 48px of underline.
        WidgetUtils.setWidgetWidth(view_line, (int) tv.getPaint().measureText(mTitleList.get(position)) - 4);
        return view;
    }

    /**
     * Builds the same tab as the two-argument version, except that the enlarged 25sp style goes to
     * position 2 instead of 0. Bold for position 0 still applies regardless of the flag.
     */
    public View getTabView(int position, Context context, boolean showBrand) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        TextView tv = view.findViewById(R.id.mTv_Title);

        //当标题字体颜色设置为主色时，需改变字号和位置
        if (titleColorMain) {

            tv.setTextColor(context.getResources().getColor(R.color.tc_main));
            tv.getPaint().setFakeBoldText(true);
            if (position == 2) {

                tv.setTextSize(25.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils.dp2px(context, 2), 0, 0);
                tv.setLayoutParams(params);
            } else {

                tv.setTextSize(13.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, ScreenUtils.dp2px(context, 15), 0, 0);
                tv.setLayoutParams(params);
            }
        }

        TextView view_line = view.findViewById(R.id.view_line_tab);

        tv.setText(mTitleList.get(position));
        if (position == 0) {
            tv.getPaint().setFakeBoldText(true);
        }
        WidgetUtils.setWidgetWidth(view_line, (int) tv.getPaint().measureText(mTitleList.get(position)) - 4);
        return view;
    }

    /**
     * Only tab views built after this call see the new value; views already returned keep their
     * styling.
     */
    public void setTitleColor(boolean color) {

        titleColorMain = color;
    }

    /**
     * FragmentPagerAdapter's own destroyItem detaches the fragment; with an empty override, a
     * fragment stays attached once its page has been created.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //destroy page is not destroy fragment instance
    }

}
