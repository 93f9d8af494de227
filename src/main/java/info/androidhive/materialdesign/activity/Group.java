package info.androidhive.materialdesign.activity;

/**
 * Element type of MainActivity.ExpListItems; nothing uses it yet.
 */
public class Group {
}
