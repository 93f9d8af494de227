/*
 * greenDAO mapping of WIFILockInfo to a table holding only an _id column. bindValues puts the id
 * into insert and update statements, and the readEntity and readKey methods read it back from a
 * cursor. updateKeyAfterInsert writes the id SQLite assigned into the entity.
 */
package com.velnenia.applock.data.WIFILockInfoDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velnenia.applock.data.WIFILockInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table WIFI_LOCK_INFO, whose rows hold only the entity's id.
 */
public class WIFILockInfoDao extends AbstractDao<WIFILockInfo, Long> {

    public static final String TABLENAME = "WIFI_LOCK_INFO";

    public static class Properties {
        /**
         * The id is property 0, the primary key, and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WIFILockInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the call does nothing when the table is already
        // there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' ('_id' INTEGER PRIMARY KEY)");
    }

    @Override
    protected WIFILockInfo readEntity(Cursor cursor, int offset) {
        return new WIFILockInfo(readKey(cursor, offset));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL column becomes a null id rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, WIFILockInfo entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WIFILockInfo entity) {
        // After clearing, a null id leaves parameter 1 unbound, and SQLite assigns the row id
        // itself.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(WIFILockInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(WIFILockInfo entity) {
        // A null entity yields a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
