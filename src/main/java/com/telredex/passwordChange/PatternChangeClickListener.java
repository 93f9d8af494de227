/*
 * Handles a tap in the lock-type list built by PatternChangeDialog, where positions 0, 1 and 2
 * match the Password, Pattern and KnockLock entries. Each tap closes the shared static dialog. It
 * then opens the setup screen for the chosen type unless that type is already the stored LockType.
 */
package com.telredex.passwordChange;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.AdapterView;

import com.applock.passwordset.ChangePatternActivity;
import com.applock.passwordset.KnockLockSetting;
import com.sm.numriclock.PasswordSetting;

import info.androidhive.materialdesign.activity.MainActivity;

public class PatternChangeClickListener implements AdapterView.OnItemClickListener {


    /**
     * Static, so constructing a new listener replaces the activity used by every instance.
     */
    public static Activity act;

    FingerprintManager fingerprintManager;


    public PatternChangeClickListener(Activity act) {

        this.act = act;

    }


    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        String t = MainActivity.getPrefs("LockType", act.getApplicationContext());
        if (position == 1) {
            PatternChangeDialog.dialog.dismiss();
            if (!t.equalsIgnoreCase("Pattern")) {
                Intent intent = new Intent(act, ChangePatternActivity.class);
                act.startActivity(intent);
            }
        }

        if (position == 0) {
            PatternChangeDialog.dialog.dismiss();
            // Password setup is also skipped when LockType is "No One".
            if (!t.equalsIgnoreCase("Password") && !t.equalsIgnoreCase("No One")) {
                Intent intent = new Intent(act, PasswordSetting.class);
                act.startActivity(intent);
            }
        }

        if (position == 2) {
            PatternChangeDialog.dialog.dismiss();
            if (!t.equalsIgnoreCase("KnockLock")) {
                Intent intent = new Intent(act, KnockLockSetting.class);
                act.startActivity(intent);
            }
        }

    }

}
