/*
 * Uses the package column as a key: each insertOk_n stores one fixed key, and the unique
 * constraint keeps repeated calls to a single row.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;

/**
 * Records that each of the three first-run dialogs has been passed, each row once.
 */
public class DataBaseDialog extends DataBaseAdapter {

    public DataBaseDialog(Context context) {
        super(context, "dialogs");
    }

    public void insertOk_1() {
        insertApp("Ok", "Ok_1", 1);
    }

    public void insertOk_2() {
        insertApp("Ok", "Ok_2", 1);
    }

    public void insertOk_3() {
        insertApp("Ok", "Ok_3", 1);
    }
}
