/*
 * Same singleton holder as HistoryKeyGreenDaoManager, but it opens "newsSearchKey.db". The same
 * HISTORY_SEARCH_KEY_VO schema therefore lives in a separate file, keeping its search history
 * apart. The first getInstance() opens the file through DaoMaster.DevOpenHelper with the
 * application context and starts a session.
 */
package com.dordatec.androidproject.greendao;

import com.dordatec.androidproject.application.MyApplication;
import com.dordatec.androidproject.gen.DaoMaster;
import com.dordatec.androidproject.gen.DaoSession;

public class NewsHistoryKeyGreenDaoManager {

    private DaoMaster mDaoMaster;

    private DaoSession mDaoSession;

    /* 单例 */
    private volatile static NewsHistoryKeyGreenDaoManager mInstance = null;

    private NewsHistoryKeyGreenDaoManager() {

        if (mInstance == null) {

            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(MyApplication.getApplication(), "newsSearchKey.db");

            mDaoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());

            mDaoSession = mDaoMaster.newSession();

        }
    }

    public static NewsHistoryKeyGreenDaoManager getInstance() {
        if (mInstance == null) {
            // The lock plus the second null check let only one thread construct the instance;
            // volatile publishes it fully built.
            synchronized (NewsHistoryKeyGreenDaoManager.class) {
                if (mInstance == null) {
                    mInstance = new NewsHistoryKeyGreenDaoManager();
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
     * Swaps in a fresh session; getSession() returns it from now on.
     */
    public DaoSession getNewSession() {

        mDaoSession = mDaoMaster.newSession();

        return mDaoSession;
    }
}
