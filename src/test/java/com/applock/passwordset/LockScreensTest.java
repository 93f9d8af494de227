/*
 * Runs the three lock screens and the setup screens with stored codes, typing through enter either
 * into a text field or by tapping grid cells. It checks that LoginScreen picks the lock screen
 * from LockType, and that a wrong code shows a toast and keeps the screen open. It checks that the
 * dialog from MainActivity.displayView(2) marks the current type and opens the matching setup
 * screen. It also checks that a new code is saved only after it is entered twice to match.
 */
package com.applock.passwordset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.gallerylockapplication.LoginScreen;
import com.selnotro.gallerylockapplication.R;
import com.sm.numriclock.FragmentTwo;
import com.sm.numriclock.PasswordSetting;
import com.telredex.passwordChange.PatternChangeDialog;

import info.androidhive.materialdesign.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {

	final Context context = RuntimeEnvironment.getApplication();

	// Types a code: digits into the password field, or taps on the cells of the grid.
	static void enter(Activity screen, String code) {
		LinearLayout grid = (LinearLayout) screen.findViewById(R.id.lock_grid);
		// An empty grid means a text-entry screen, so the code goes straight into the field; on
		// grid screens the taps below fill the field instead.
		if (grid.getChildCount() == 0) {
			((EditText) screen.findViewById(R.id.lock_input)).setText(code);
		}
		for (char c : code.toCharArray()) {
			for (int row = 0; row < grid.getChildCount(); row++) {
				// Cells are found by tag, with the digit as a string; a digit with no cell in any
				// row is skipped, so 1234 taps cells 1, 2, 3 and 4 in turn.
				View cell = ((LinearLayout) grid.getChildAt(row)).findViewWithTag("" + c);
				if (cell != null) {
					cell.performClick();
				}
			}
		}
		// OK is always pressed, even for an empty code, which the third test needs to get the
		// empty-code toast.
		screen.findViewById(R.id.lock_ok).performClick();
	}

	@Test
	public void laterRunsOpenTheLockScreenOfTheLockType() throws Exception {
		// All three codes are stored first; each case changes only LockType, so the same codes
		// serve every pass of the loop.
		FragmentTwo.setConfirmedPassword("ConfirmedPassword", "123", context);
		FragmentTwo.setConfirmedPassword("PatternCode", "1598", context);
		FragmentTwo.setConfirmedPassword("KnockCode", "2143", context);
		// Each row holds the LockType value, the expected lock screen class in
		// com.applock.passwordset, and the right code for it; No One is expected to open
		// LockLoginScreen with the ConfirmedPassword code.
		String[][] cases = {{"No One", "LockLoginScreen", "123"}, {"Pattern", "AppLockPattern", "1598"},
				{"KnockLock", "KnockLockLogin", "2143"}};
		for (String[] c : cases) {
			MainActivity.setPrefs("LockType", c[0], context);
			LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
			Intent intent = shadowOf(login).getNextStartedActivity();
			assertEquals("com.applock.passwordset." + c[1], intent.getComponent().getClassName());
			// Built from the exact intent LoginScreen started, so any extras it carries reach the
			// lock screen.
			Activity lock = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			// 1234 matches none of the three stored codes, so every type must reject it.
			enter(lock, "1234");
			assertEquals("Wrong code, try again", ShadowToast.getTextOfLatestToast());
			assertFalse(lock.isFinishing());
			enter(lock, c[2]);
			assertTrue(lock.isFinishing());
			// A right code finishes the lock screen and opens MainActivity.
			assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void lockTypeChangesThroughTheDialog() {
		MainActivity.setPrefs("LockType", "Password", context);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		String[] types = {"Password", "Pattern", "KnockLock"};
		Class<?>[] screens = {PasswordSetting.class, ChangePatternActivity.class, KnockLockSetting.class};
		// Runs from KnockLock down to Password, so each pass starts from the type set in the pass
		// before. When i is 2 the start type is Password, at position 0; otherwise it is types[i +
		// 1], at position i + 1.
		for (int i = 2; i >= 0; i--) {
			main.displayView(2);
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView list = (ListView) dialog.findViewById(R.id.listview);
			assertEquals(3, list.getCount());
			assertEquals(i == 2 ? 0 : i + 1, list.getCheckedItemPosition());
			// Cleared so the assertion below sees only the activity started by this click.
			shadowOf(main).clearNextStartedActivities();
			list.performItemClick(null, i, i);
			// Picking a type must close the dialog as well as open the setup screen.
			assertFalse(dialog.isShowing());
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			// Set by hand because the setup screen is not run here, so it never saves the new type
			// itself.
			MainActivity.setPrefs("LockType", types[i], context);
		}
		// After the loop the type is Password again, and picking position 0, the current type,
		// must start nothing.
		main.displayView(2);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void newPatternAndKnockCodeAreConfirmedThenSaved() {
		Class<?>[] screens = {ChangePatternActivity.class, KnockLockSetting.class};
		String[][] saved = {{"PatternCode", "Pattern", "1357"}, {"KnockCode", "KnockLock", "1234"}};
		for (int i = 0; i < 2; i++) {
			Activity setting = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
			EditText input = (EditText) setting.findViewById(R.id.lock_input);
			// One tap on cell 1 must show as a single bullet in the input, so the entered code
			// stays hidden.
			setting.findViewById(R.id.lock_grid).findViewWithTag("1").performClick();
			assertEquals("\u2022", input.getTransformationMethod().getTransformation(input.getText(), input).toString());
			// Cleared by hand so the next enter submits an empty code.
			input.setText("");
			enter(setting, "");
			assertEquals("Please enter a code", ShadowToast.getTextOfLatestToast());
			enter(setting, saved[i][2]);
			// A confirm that differs from the first entry keeps the screen open with the mismatch
			// toast.
			enter(setting, "21");
			assertEquals("Codes don't match!", ShadowToast.getTextOfLatestToast());
			enter(setting, saved[i][2]);
			// Two more equal entries must finish the screen and save both the code and the
			// matching LockType.
			enter(setting, saved[i][2]);
			assertTrue(setting.isFinishing());
			assertEquals(saved[i][2], FragmentTwo.getConfirmedPassword(saved[i][0], context));
			assertEquals(saved[i][1], MainActivity.getPrefs("LockType", context));
		}
	}
}
