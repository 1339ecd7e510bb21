/*
 * Search keyword stored as a row through greenDAO's @Entity mapping. The no-argument constructor
 * lets an empty instance be built and then filled through setKey.
 */
package com.dordatec.androidproject.bean.newbean;

import org.greenrobot.greendao.annotation.Entity;

/**
 * 搜索历史关键词（greenDAO 表 HISTORY_SEARCH_KEY_VO）
 */
@Entity
public class HistorySearchKeyVo {
    public String key;// 关键词

    public HistorySearchKeyVo(String key) {
        this.key = key;
    }

    public HistorySearchKeyVo() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
