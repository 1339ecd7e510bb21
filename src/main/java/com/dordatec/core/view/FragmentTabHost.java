/*
 * Hosts bottom-navigation tabs whose content is fragments placed in one container. setup(Context,
 * FragmentManager, containerId) must run before addTab, because addTab looks up fragments through
 * the stored manager and onTabChanged builds transactions with it. Each tab gets an empty
 * placeholder View as its TabHost content. The real fragment is instantiated on its first
 * selection, and later switches only hide and show fragments inside a single transaction. The
 * caller's listener is notified after that work.
 */
package com.dordatec.core.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航的TabHost：setup(Context, FragmentManager, containerId) 后，addTab 传入的 Fragment
 * 在第一次选中时创建，之后切换 tab 只隐藏、显示，不再销毁重建视图
 * （各 tab 的 Fragment 在视图创建时注册 EventBus，只在销毁时注销）
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Registered tabs in addTab order; onTabChanged scans this list by tag.
     */
    private final List<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnTabChangeListener mOnTabChangeListener;
    /**
     * Tab currently shown; a change event for this same tab does no fragment work.
     */
    private TabInfo mLastTab;

    private static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TabHost.setup() runs first so the tab widget and content frame exist. Registering this
     * object with super makes every change pass through onTabChanged.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /**
     * Stores the caller's listener instead of replacing the framework one, so fragment switching
     * keeps running; onTabChanged forwards each event to it.
     */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return new View(mContext);
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // A fragment the manager already holds under this tag is reused, so it is later shown
        // rather than added a second time.
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo next = null;
        // If tags repeat, the last matching tab wins.
        for (TabInfo info : mTabs) {
            if (info.tag.equals(tabId)) {
                next = info;
            }
        }
        if (next != null && next != mLastTab) {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            for (TabInfo info : mTabs) {
                // Hides every other visible fragment; hidden fragments keep their views instead of
                // being destroyed.
                if (info != next && info.fragment != null && !info.fragment.isHidden()) {
                    ft.hide(info.fragment);
                }
            }
            if (next.fragment == null) {
                next.fragment = Fragment.instantiate(mContext, next.clss.getName(), next.args);
                ft.add(mContainerId, next.fragment, next.tag);
            } else {
                ft.show(next.fragment);
            }
            // Commits even after the activity state has been saved instead of throwing; a change
            // committed then can be lost on restore.
            ft.commitAllowingStateLoss();
            mLastTab = next;
        }
        // Forwarded for every event, including a repeated selection of the current tab.
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }
}
