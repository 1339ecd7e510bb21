/*
 * Base for activities with a toolbar back arrow: onCreate sets the layout, calls
 * SystemUtils.setStatusBarTextColor with true, creates ApiUtils, installs the layout's toolbar as
 * the action bar with the R.drawable.ic_back up indicator, then calls init and load(true). Tapping
 * that arrow finishes the activity, and every other menu item goes to the superclass.
 */
package com.dordatec.androidproject.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dordatec.androidproject.R;
import com.dordatec.androidproject.app.UActivity;
import com.dordatec.androidproject.net.api.ApiUtils;
import com.dordatec.core.util.SystemUtils;

/**
 * 带返回键的Activity
 */

public abstract class BaseWithBackActivity extends UActivity {
    protected ApiUtils mApiUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getContentView());

        SystemUtils.setStatusBarTextColor(getWindow(), true);

        // 工具箱初始
        mApiUtils = new ApiUtils(this);

        // The getContentView layout must contain a Toolbar with id toolbar; it becomes the support
        // action bar, which the next two lines configure.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // 初始化
        init(savedInstanceState);
        load(true);
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each return path also passes its result to VdsAgent.handleClickResult before returning.
        VdsAgent.onOptionsItemSelected(this, item);
        // 返回
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this activity rather than navigating to a parent, and true marks
            // the item as consumed.
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }

    /**
     * 获取布局
     */
    protected abstract int getContentView();

    /**
     * 初始化
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 加载
     */
    protected abstract void load(boolean showDialog);
}
