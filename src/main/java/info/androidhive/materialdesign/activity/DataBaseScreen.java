/*
 * Only the table name differs, so rows go to screenapps.db with the same columns and the same
 * unique-package rule.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;

/**
 * The apps with a per-app screen-timeout setting, kept as DataBaseAdapter keeps the locked apps.
 */
public class DataBaseScreen extends DataBaseAdapter {

    public DataBaseScreen(Context context) {
        super(context, "screenapps");
    }
}
