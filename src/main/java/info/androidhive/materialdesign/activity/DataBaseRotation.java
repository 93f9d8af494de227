/*
 * Only the table name differs, so rows go to rotationapps.db with the same columns and the same
 * unique-package rule.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;

/**
 * The apps with a per-app rotation setting, kept as DataBaseAdapter keeps the locked apps.
 */
public class DataBaseRotation extends DataBaseAdapter {

    public DataBaseRotation(Context context) {
        super(context, "rotationapps");
    }
}
