/*
 * Lazily creates one process-wide holder for the database file "searchKey.db". On the first
 * getInstance() it opens the file writable through DaoMaster.DevOpenHelper, using the application
 * context, wraps it in a DaoMaster and opens a first DaoSession. getSession() returns the current
 * session.
 */
package com.dordatec.androidproject.greendao;

import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.gen.DaoMaster;
import com.dordatec.androidproject.gen.DaoSession;

public class HistoryKeyGreenDaoManager {

    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    /* 单例 */
    private volatile static HistoryKeyGreenDaoManager mInstance = null;

    private HistoryKeyGreenDaoManager() {

        if (mInstance == null) {

            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(MyApplication.getApplication(), "searchKey.db");

            mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());

            mDaoSession = mDaoMaster.newSession();

        }
    }

    public static HistoryKeyGreenDaoManager getInstance() {
        if (mInstance == null) {
            // Checked again inside the lock so two threads racing here build only one instance;
            // volatile makes the finished object visible to both.
            synchronized (HistoryKeyGreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new HistoryKeyGreenDaoManager();
                }
            }
        }
        return mInstance;
    }

    // 获取master对象
    public DaoMaster getMaster() {

        return mDaoMaster;

    }

    // 获取session对象
    public DaoSession getSession() {

        return mDaoSession;

    }

    /**
     * Replaces the stored session, so later getSession() calls return this new one; sessions
     * handed out earlier are no longer the stored one.
     */
    public DaoSession getNewSession() {

        mDaoSession = mDaoMaster.newSession();

        return mDaoSession;
    }
}
