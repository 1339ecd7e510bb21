/*
 * Item decoration that passes the spacing straight to the core RecyclerViewItemDecoration and adds
 * nothing else.
 */
package com.dordatec.androidproject.view;

import com.dordatec.core.view.RecyclerViewItemDecoration;

/**
 * 列表条目之间的间距
 */
public class SpacesItemDecoration extends RecyclerViewItemDecoration {

    public SpacesItemDecoration(int space) {
        super(space);
    }
}
