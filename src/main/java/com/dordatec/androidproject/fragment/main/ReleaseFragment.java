/*
 * Gives BaseFragment a view name and the fragment_release layout; its init and load hooks do
 * nothing.
 */
package com.dordatec.androidproject.fragment.main;

import android.os.Bundle;
import android.view.View;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.base.BaseFragment;

public class ReleaseFragment extends BaseFragment {


    @Override
    protected String getViewName() {
        // Joins the context's simple class name, "-主页/", this class's simple name and "-发布".
        return getContext().getClass().getSimpleName() + "-" +"主页/" + getClass().getSimpleName() + "-" + "发布";
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_release;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void load(boolean lazy) {

    }
}
