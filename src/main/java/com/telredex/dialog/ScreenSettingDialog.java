/*
 * Builds a dialog that cannot be cancelled, holding a spinner of five time choices and OK/cancel
 * buttons. The dialog, spinner and buttons are static so that ScreenDialogClickListener can read
 * the selection and close the dialog. The spinner starts on the position saved earlier, or on the
 * first entry if nothing has been saved.
 */
package com.telredex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import com.applock.mainlibs.SettingUtils;
import com.selnotro.gallerylockapplication.R;

public class ScreenSettingDialog {
    public static Dialog dialog;
    public static Spinner spinner;
    public static Button[] buttons = new Button[2];
    public static int[] buttons_id = {R.id.ok, com.sm.lib.R.id.cancel};

    public static ListView listView;

    /**
     * The index into this array is the position saved as "Selected Item", so reordering it changes
     * what saved positions mean.
     */
    public static String items[] = {"1 Minute", "5 Minute", "10 Minute", "15 Minute", "30 Minute"};

    public static void showScreenSettingDialog(Activity activity) {
        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches are ignored, so only the two buttons can close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.screen_dialog);

        initializeSettingVars(dialog, activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    public static void initializeSettingVars(Dialog dialog, Activity activity) {
        for (int i = 0; i < buttons_id.length; i++) {
            buttons[i] = (Button) dialog.findViewById(buttons_id[i]);
            buttons[i].setOnClickListener(new ScreenDialogClickListener(activity));
        }
        spinner = (Spinner) dialog.findViewById(R.id.testSpinner);

        // The spinner must already be found before this call, because setSpinnerAdapter and
        // setSpinnerSelected use the static field.
        setSpinnerAdapter(activity);
    }

    public static void setSpinnerAdapter(Activity activity) {
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);
        setSpinnerSelected(activity);
    }


    public static void setSpinnerSelected(Activity activity) {
        String selectItem = SettingUtils.getData("Selected Item", activity);
        // "Nothing Found" means no position has been saved yet. Otherwise the saved text is
        // parsed: for example, "2" selects "10 Minute".
        if (!selectItem.equalsIgnoreCase("Nothing Found")) {
            int selItem = Integer.parseInt(selectItem);
            spinner.setSelection(selItem);
        }else{
            spinner.setSelection(0);
            // On the first show, "1 Minute" is saved as the selected value, so "Selected Value"
            // exists even before OK is ever pressed.
            SettingUtils.saveData("Selected Value", spinner.getSelectedItem().toString(), activity);
        }

    }


}
