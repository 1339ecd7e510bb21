/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view shown at the top while refreshing (a View that implements it). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
