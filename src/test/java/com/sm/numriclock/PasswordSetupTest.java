/*
 * Drives the first-run password setup through real touch events on a 360x640dp screen. Starting
 * from LoginScreen, it builds the PasswordSetting activity that LoginScreen opens. The test then
 * enters, corrects and confirms a numeric password across the FragmentOne and FragmentTwo steps,
 * and checks the toasts and what gets saved. Finally it gives an e-mail in FragmentThree and
 * expects MainActivity to open. The activity field is shared with press, so press only works after
 * setting is built.
 */
package com.sm.numriclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.example.gallerylockapplication.LoginScreen;
import com.sssecuritylabs.galleryhider.R;

import info.androidhive.materialdesign.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordSetupTest {

	/**
	 * Set once the activity is built; press finds every key through it.
	 */
	PasswordSetting setting;

	// Taps each key at its centre, as a finger would on the 360x640dp screen.
	void press(int... ids) {
		for (int id : ids) {
			int[] at = new int[2];
			View key = setting.findViewById(id);
			// Window coordinates are used because dispatchTouchEvent on the activity routes by
			// position in the window.
			key.getLocationInWindow(at);
			for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
				setting.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f, 0));
			}
			// Runs work the key posted, such as toasts and fragment changes, before the next key
			// or assertion.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void firstRunSetsPasswordThenEmail() {
		LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
		// PasswordSetting is built from the exact intent LoginScreen started.
		setting = Robolectric.buildActivity(PasswordSetting.class, shadowOf(login).getNextStartedActivity()).setup().get();
		EditText pass = (EditText) setting.findViewById(R.id.editText_pass);

		// Two digits then OK are refused with a toast.
		press(R.id.button_one, R.id.button_two, R.id.button_ok_1);
		assertEquals("Password can not be less than 3 digits", ShadowToast.getTextOfLatestToast());
		// The refused "12" stays, so 3 and 4 make "1234" and delete drops the last digit, leaving
		// "123".
		press(R.id.button_three, R.id.button_four, R.id.button_delete);
		assertEquals("123", pass.getText().toString());
		// Going back from the first step sends the user to the home screen.
		press(R.id.button_previous);
		assertTrue(shadowOf(setting).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		press(R.id.button_one, R.id.button_two, R.id.button_three, R.id.button_ok_1);
		assertTrue(setting.getSupportFragmentManager().findFragmentByTag("PasswordStep") instanceof FragmentTwo);

		// Confirming with 1, 2, 4 differs from the chosen password and is rejected.
		press(R.id.button_one, R.id.button_two, R.id.button_four, R.id.button_ok_1);
		assertEquals("Password doesn't match!", ShadowToast.getTextOfLatestToast());
		// Three deletes empty the field before the matching 1, 2, 3 is entered.
		press(R.id.button_delete, R.id.button_delete, R.id.button_delete, R.id.button_one, R.id.button_two,
				R.id.button_three, R.id.button_ok_1);
		assertEquals("123", LoginScreen.check_data_already_saveornot(setting));
		// Saving the password also sets StartGuide and enableKey.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(setting).getBoolean("StartGuide", false));
		assertEquals("true", FragmentThree.getPrefs("enableKey", setting));
		assertTrue(setting.getSupportFragmentManager().findFragmentByTag("PasswordStep") instanceof FragmentThree);

		EditText email = (EditText) setting.findViewById(R.id.editText_email);
		email.setText("not an e-mail");
		press(R.id.button_ok_email);
		assertEquals("Please enter a valid e-mail", ShadowToast.getTextOfLatestToast());
		// A rejected address leaves the Email preference at "No One".
		assertEquals("No One", MainActivity.getPrefs("Email", setting));
		email.setText("me@example.com");
		press(R.id.button_ok_email);
		assertEquals("me@example.com", MainActivity.getPrefs("Email", setting));
		// Only a valid address stores the e-mail, sets LockType to "Password" and opens
		// MainActivity.
		assertEquals("Password", MainActivity.getPrefs("LockType", setting));
		assertEquals(MainActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}
}
