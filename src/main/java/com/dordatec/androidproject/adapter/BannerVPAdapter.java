/*
 * With two or more views it reports Integer.MAX_VALUE pages so the pager can keep being swiped;
 * with zero or one view it reports the real count.
 */
package com.dordatec.androidproject.adapter;

import android.view.View;

import java.util.List;

public class BannerVPAdapter extends SimpleViewPagerAdapter{

	public BannerVPAdapter(List<View> views) {
		super(views);
	}

	@Override
	public int getCount() {		
		if (views.size() > 1) {
			return Integer.MAX_VALUE;
		}		
		return views.size();
	}

}
