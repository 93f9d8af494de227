/*
 * Handles the buttons of ScreenSettingDialog. OK stores the spinner's position and its text under
 * "Selected Item" and "Selected Value", then closes the dialog. Cancel closes it without saving.
 */
package com.telredex.dialog;

import android.app.Activity;
import android.view.View;

import com.applock.mainlibs.SettingUtils;
import com.sm.lib.R;

public class ScreenDialogClickListener implements View.OnClickListener {
    public static Activity act;
    public ScreenDialogClickListener(Activity act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {

        // There is no default case, so clicks from any other view id do nothing.
        switch (v.getId()){

            case com.selnotro.gallerylockapplication.R.id.ok:
                int selItem = ScreenSettingDialog.spinner.getSelectedItemPosition();
                // The position is stored as text; ScreenSettingDialog.setSpinnerSelected parses it
                // back to restore the selection.
                SettingUtils.saveData("Selected Item", ""+selItem, act);
                SettingUtils.saveData("Selected Value", ScreenSettingDialog.spinner.getSelectedItem().toString(), act);
                ScreenSettingDialog.dialog.dismiss();
                break;

            case R.id.cancel:
                ScreenSettingDialog.dialog.dismiss();
                break;
        }

    }
}
