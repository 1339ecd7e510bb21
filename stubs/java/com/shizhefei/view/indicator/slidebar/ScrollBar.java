/* Stand-in for the shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): the bar that ScrollIndicatorView slides under the selected tab. */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    /** 滑块的 View */
    View getSlideView();

    /** 滑块宽度，tabWidth 为所在 tab 的宽度 */
    int getWidth(int tabWidth);

    /** 滑块高度，tabHeight 为所在 tab 的高度 */
    int getHeight(int tabHeight);
}
