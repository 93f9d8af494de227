/*
 * Each instance wraps one SQLite file named after its table, holding name, package and status
 * columns, with package unique. Every public call opens the database, does one insert, delete or
 * query, and closes the helper before returning, so callers never hold a connection between calls.
 * Subclasses differ only in the table name they pass.
 */
package info.androidhive.materialdesign.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The locked apps, one row per package, in SQLite. DataBaseScreen, DataBaseRotation and
 * DataBaseDialog keep their own lists the same way, each in its own table.
 */
public class DataBaseAdapter extends SQLiteOpenHelper {

    private final String table;

    public DataBaseAdapter(Context context) {
        this(context, "lockedapps");
    }

    /**
     * The table name is also the file name, so lockedapps gives lockedapps.db; the schema version
     * is fixed at 1.
     */
    protected DataBaseAdapter(Context context, String table) {
        super(context, table + ".db", null, 1);
        this.table = table;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, package TEXT UNIQUE, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // A package already in the list keeps its one row.
    public long insertApp(String name, String pack, int status) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("package", pack);
        values.put("status", status);
        // With CONFLICT_IGNORE a package that is already stored keeps its old row, and the call
        // returns -1 instead of a new row id.
        long row = getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        close();
        return row;
    }

    public int remove(String pack) {
        // Returns how many rows were deleted, which is 0 when the package was not stored.
        int rows = getWritableDatabase().delete(table, "package = ?", new String[]{pack});
        close();
        return rows;
    }

    public List<String> getAllappsPack() {
        return packages(null, null);
    }

    // The list holds the package when it is stored, else it is empty.
    public List<String> getSelectPackageApp(String pack) {
        return packages("package = ?", new String[]{pack});
    }

    /**
     * Counts by loading every package string rather than running a COUNT query.
     */
    public int getLength() {
        return getAllappsPack().size();
    }

    private List<String> packages(String selection, String[] args) {
        List<String> list = new ArrayList<String>();
        // Ordering by the AUTOINCREMENT _id returns packages in insertion order, so the first app
        // added comes first.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"package"}, selection, args, null, null, "_id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        close();
        return list;
    }
}
