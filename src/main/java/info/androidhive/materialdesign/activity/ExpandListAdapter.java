package info.androidhive.materialdesign.activity;

/**
 * Type of MainActivity.ExpAdapter; nothing uses it yet.
 */
public class ExpandListAdapter {
}
