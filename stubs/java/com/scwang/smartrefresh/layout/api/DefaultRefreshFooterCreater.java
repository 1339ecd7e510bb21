/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): makes the footer of every refresh layout. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreater {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
