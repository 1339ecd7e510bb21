/*
 * Static alias that returns the HistoryKeyGreenDaoManager singleton.
 */
package com.dordatec.androidproject.greendao;

/**
 * 应用启动时打开搜索历史库，即 HistoryKeyGreenDaoManager
 */
public class GreenDaoManager {

    public static HistoryKeyGreenDaoManager getInstance() {
        return HistoryKeyGreenDaoManager.getInstance();
    }
}
