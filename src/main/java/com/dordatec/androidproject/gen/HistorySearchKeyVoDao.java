/*
 * Maps HistorySearchKeyVo objects to the HISTORY_SEARCH_KEY_VO table, which has one nullable TEXT
 * column, KEY, and no primary key. The static methods create and drop the table. bindValues writes
 * an entity's key into parameter 1 of a statement, and readEntity turns a cursor row back into an
 * entity. Because the key type is Void, every key method returns null or false.
 */
package com.dordatec.androidproject.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dordatec.androidproject.bean.newbean.HistorySearchKeyVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class HistorySearchKeyVoDao extends AbstractDao<HistorySearchKeyVo, Void> {

    public static final String TABLENAME = "HISTORY_SEARCH_KEY_VO";

    public static class Properties {
        /**
         * Ordinal 0, String type, not a primary key, stored in column KEY; this column position is
         * the one bindValues and readEntity use.
         */
        public final static Property Key = new Property(0, String.class, "key", false, "KEY");
    }


    public HistorySearchKeyVoDao(DaoConfig config) {
        super(config);
    }

    public HistorySearchKeyVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "HISTORY_SEARCH_KEY_VO" ("KEY" TEXT);
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HISTORY_SEARCH_KEY_VO\" (" +
                "\"KEY\" TEXT);"); // 0: key
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HISTORY_SEARCH_KEY_VO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, HistorySearchKeyVo entity) {
        // Bindings are cleared first, so a null key leaves parameter 1 unbound and it is written
        // as SQL NULL, not as a value left over from an earlier entity.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HistorySearchKeyVo entity) {
        // Same binding as the DatabaseStatement version, but for a raw SQLiteStatement.
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public HistorySearchKeyVo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; KEY is the first of them, and
        // a null column gives a null key.
        HistorySearchKeyVo entity = new HistorySearchKeyVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HistorySearchKeyVo entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(HistorySearchKeyVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
     
    /** @inheritdoc */
    @Override
    public Void getKey(HistorySearchKeyVo entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(HistorySearchKeyVo entity) {
        // With no primary key there is never a key to report, so the entity cannot be identified
        // by key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
