/*
 * greenDAO entry point for schema version 1, with HistorySearchKeyVoDao as its only registered
 * DAO. Building a DaoMaster wraps the database and registers that DAO's config. newSession then
 * passes the configs to a DaoSession, with session identity scope unless another scope is given.
 * DevOpenHelper creates the table when the database file is first created.
 */
package com.dordatec.androidproject.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO 入口：schema 只有 HistorySearchKeyVo 一张表
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * The helper and the master both read this constant, so they always agree on the schema
     * version.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills daoConfigMap, which every newSession hands on. Without it, sessions
        // would have no DAO for this table.
        registerDaoClass(HistorySearchKeyVoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope keeps one object per row key for the life of the session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 建库时创建全部表
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false means no IF NOT EXISTS. That is safe here because onCreate only runs on a
            // fresh database, where the table cannot exist yet.
            HistorySearchKeyVoDao.createTable(db, false);
        }
    }
}
