/*
 * Entry activity that never shows a layout of its own. It records the device model and
 * manufacturer in static fields, picks the next screen and finishes. Whether set-up has happened
 * is decided by the value under ConfirmedPassword. The lock screen it opens is flagged with
 * FROM_LOGIN, so a correct code leads on to MainActivity.
 */
package com.example.gallerylockapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.applock.passwordset.AppLockPattern;
import com.applock.passwordset.KnockLockLogin;
import com.applock.passwordset.LockLoginScreen;
import com.sm.numriclock.FragmentTwo;
import com.sm.numriclock.PasswordSetting;

import info.androidhive.materialdesign.activity.MainActivity;

/**
 * The launcher: a first run sets up the password, later runs show the lock screen of the saved
 * LockType, which opens MainActivity on the right input.
 */
public class LoginScreen extends Activity {

	public static String model = "", manufacture = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = Build.MODEL;
		manufacture = Build.MANUFACTURER;
		Intent intent;
		// The match ignores case; any other stored value counts as a set-up password.
		if (check_data_already_saveornot(this).equalsIgnoreCase("NotConfirm")) {
			intent = new Intent(this, PasswordSetting.class);
		} else {
			String lockType = MainActivity.getPrefs("LockType", this);
			if (lockType.equalsIgnoreCase("Pattern")) {
				intent = new Intent(this, AppLockPattern.class);
			} else if (lockType.equalsIgnoreCase("KnockLock")) {
				intent = new Intent(this, KnockLockLogin.class);
			} else {
				intent = new Intent(this, LockLoginScreen.class);
			}
			intent.putExtra(LockLoginScreen.FROM_LOGIN, true);
		}
		startActivity(intent);
		// Finishing removes the launcher from the back stack, so back from the next screen does
		// not return here.
		finish();
	}

	// The saved password, or "NotConfirm" before one is set up.
	public static String check_data_already_saveornot(Context context) {
		return FragmentTwo.getConfirmedPassword("ConfirmedPassword", context);
	}

	public static String GetPrefString(String key, Context context, String defaultValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
	}
}
