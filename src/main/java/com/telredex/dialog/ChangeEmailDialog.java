/*
 * Shows a dialog without a title bar or background for typing a new email address. The dialog, its
 * two buttons and the text field are kept in static fields so that ChangeEmailDialogClickListener
 * and ChangeMail can reach them later. Because of this, showChangeEmailDialog must have run before
 * either of those classes reads the fields.
 */
package com.telredex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.selnotro.gallerylockapplication.R;

public class ChangeEmailDialog {

    public static EditText changed_mail;
    public static Dialog dialog;
    public static Button[] buttons = new Button[2];
    /**
     * The ids come from two different R classes, and their order sets which slot of buttons each
     * button fills.
     */
    public static int[] buttons_id = {R.id.ok, com.sm.lib.R.id.cancel};
    public static void showChangeEmailDialog(Activity activity){
        dialog = new Dialog(activity);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.change_email_dialog);
        // This runs after setContentView because findViewById only finds views once the layout is
        // inflated.
        initializeSettingVars(dialog, activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
    }

    public static void initializeSettingVars(Dialog dialog, Activity activity) {
        for(int i = 0; i< buttons_id.length; i++) {
            buttons[i] = (Button)dialog.findViewById(buttons_id[i]);
            buttons[i].setOnClickListener(new ChangeEmailDialogClickListener(activity));
        }

        changed_mail = (EditText) dialog.findViewById(R.id.change_mail);
    }
}
