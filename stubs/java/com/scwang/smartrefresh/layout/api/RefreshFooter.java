/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view shown at the bottom while loading more (a View that implements it). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
