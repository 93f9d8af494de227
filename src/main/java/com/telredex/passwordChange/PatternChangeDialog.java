/*
 * Builds and shows a single-choice dialog that lists the three lock types, preselects the stored
 * LockType and routes taps to PatternChangeClickListener. The dialog and list live in static
 * fields, and the listener dismisses the dialog through them. showPatternChangeDialog must
 * therefore run before any tap is handled, and each call replaces the previous dialog.
 */
package com.telredex.passwordChange;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selnotro.gallerylockapplication.R;

import info.androidhive.materialdesign.activity.MainActivity;

public class PatternChangeDialog {
    public static Button[] buttons = new Button[3];
    public static Dialog dialog;

    public static ListView listView;

    /**
     * The array order fixes the list positions 0 Password, 1 Pattern and 2 KnockLock, and both
     * setListView and the click listener rely on these indexes.
     */
    public static String[] types = {"Password", "Pattern", "KnockLock"};

    public static void showPatternChangeDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView must come before initializeSettingVars, which looks up R.id.listview in
        // this layout.
        dialog.setContentView(R.layout.pin_pattern_selector);
        initializeSettingVars(dialog, activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void initializeSettingVars(Dialog dialog, Activity activity) {
        listView = (ListView) dialog.findViewById(R.id.listview);
        setListView(listView, activity);
        listView.setOnItemClickListener(new PatternChangeClickListener(activity));

    }

    public static void setListView(ListView listView, Activity activity) {

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, types);
        listView.setAdapter(adapter);
        // Any other LockType, including an unset value or "No One", falls through to checking
        // Password at index 0.
        if (MainActivity.getPrefs("LockType", activity.getApplicationContext()).equalsIgnoreCase("Pattern")) {
            listView.setItemChecked(1, true);
            return;
        } else if(MainActivity.getPrefs("LockType",activity.getApplicationContext()).equalsIgnoreCase("KnockLock")){
            listView.setItemChecked(2,true);

        } else {
            listView.setItemChecked(0, true);
        }
    }

}
