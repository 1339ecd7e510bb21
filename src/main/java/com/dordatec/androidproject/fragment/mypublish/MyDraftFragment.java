/*
 * Inflates the draft layout in initView and returns it untouched; initData is empty, so this page
 * binds no views and requests no data.
 */
package com.dordatec.androidproject.fragment.mypublish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordatec.androidproject.R;
import com.dordatec.androidproject.fragment.LazyBaseFragment;

/**
 * 我的发布 -- 我的草稿箱
 */
public class MyDraftFragment extends LazyBaseFragment {
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_draft, container, false);


        return view;
    }

    @Override
    public void initData() {

    }

}
