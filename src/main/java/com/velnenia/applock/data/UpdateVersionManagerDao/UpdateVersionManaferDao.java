/*
 * greenDAO mapping of UpdateVersionManafer to a one-column table. createTable builds the table,
 * and bindValues writes the id into an insert statement. The readEntity and readKey methods
 * rebuild the entity from a cursor, and updateKeyAfterInsert copies the new row id back into the
 * entity.
 */
package com.velnenia.applock.data.UpdateVersionManagerDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.velnenia.applock.data.UpdateVersionManafer;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table UPDATE_VERSION_MANAFER, whose rows hold only the entity's id.
 */
public class UpdateVersionManaferDao extends AbstractDao<UpdateVersionManafer, Long> {

    public static final String TABLENAME = "UPDATE_VERSION_MANAFER";

    public static class Properties {
        /**
         * Column 0 is the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public UpdateVersionManaferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating it
        // leaves an existing table as it is.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + TABLENAME + "' ('_id' INTEGER PRIMARY KEY)");
    }

    @Override
    protected UpdateVersionManafer readEntity(Cursor cursor, int offset) {
        return new UpdateVersionManafer(readKey(cursor, offset));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // A NULL column reads as a null id instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void readEntity(Cursor cursor, UpdateVersionManafer entity, int offset) {
        entity.setId(readKey(cursor, offset));
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UpdateVersionManafer entity) {
        // Clearing first means a null id leaves parameter 1 unbound, so SQLite picks the row id
        // for the INTEGER PRIMARY KEY.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected Long updateKeyAfterInsert(UpdateVersionManafer entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(UpdateVersionManafer entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : entity.getId();
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
