/*
 * Shared fragment base that adds an "upClassName" extra, mapped from this fragment's simple class
 * name through ActivityName, to intents sent through startActivity and startActivityForResult. It
 * also forwards progress-dialog requests to the host activity, but only when that host is a
 * BaseActivity.
 */
package com.dordatec.androidproject.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dordatec.androidproject.activity.BaseActivity;
import com.dordatec.androidproject.constant.ActivityName;

public class BaseFragment extends Fragment {

    /**
     * Returns null when the host is not a BaseActivity or the fragment is detached, so every
     * caller must null-check, as the dialog helpers do.
     */
    public BaseActivity getBaseActivity() {
        if (getActivity() instanceof BaseActivity)
            return (BaseActivity) getActivity();
        else
            return null;
    }

    @Override
    public void startActivity(Intent intent) {
        intent.putExtra("upClassName", ActivityName.getName(getClass().getSimpleName()));
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("upClassName", ActivityName.getName(getClass().getSimpleName()));
        super.startActivityForResult(intent, requestCode);
    }

    public void startDialog() {
        if (getBaseActivity() != null)
            getBaseActivity().startProgressDialog();
    }

    public void stopDialog() {
        if (getBaseActivity() != null)
            getBaseActivity().stopProgressDialog();
    }
}
