/*
 * Handles clicks from both buttons of ChangeEmailDialog. OK checks the typed address and the
 * network, then starts ChangeMail. Cancel closes the dialog, and any other view id is ignored.
 */
package com.telredex.dialog;

import android.app.Activity;
import android.view.View;

import com.applock.mainlibs.SettingUtils;
import com.sm.lib.R;

public class ChangeEmailDialogClickListener implements View.OnClickListener {

    /**
     * act is static, so every instance uses the activity passed to the most recently built
     * listener.
     */
    public static Activity act;
    public ChangeEmailDialogClickListener(Activity act){
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case com.selnotro.gallerylockapplication.R.id.ok:
                saveChangedMail();
                break;

            case R.id.cancel:
                ChangeEmailDialog.dialog.dismiss();
                break;

            default:
                break;
        }

    }

    public void saveChangedMail() {
        // If the address is invalid or there is no connection, the dialog stays open so the user
        // can correct the input and press OK again.
        boolean isEmail = SettingUtils.isEmail(ChangeEmailDialog.changed_mail.getText().toString());
        if(isEmail) {
            boolean isConnection = SettingUtils.isInternetConnection(act);
            if(isConnection){
                new ChangeMail(act).execute();
                ChangeEmailDialog.dialog.dismiss();
            }else{
                SettingUtils.showToast(act, "Please Check your Internet Connection!");
            }

        }else{
            SettingUtils.showToast(act,"Enter Valid E-Mail");
        }

    }
}
