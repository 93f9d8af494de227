/*
 * Starts the app the way the home screen does and checks the first-run path. It asks the package
 * manager which activity answers the launcher intent for this package, builds that activity
 * through create, start and resume, and checks that it copied the device model and manufacturer
 * into LoginScreen's static fields. It then follows the intent that activity started and expects
 * PasswordSetting, showing FragmentOne under the "PasswordStep" tag with its keypad field.
 */
package com.example.gallerylockapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.widget.EditText;

import com.sm.numriclock.FragmentOne;
import com.sm.numriclock.PasswordSetting;
import com.selnotro.gallerylockapplication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app as the launcher does: the manifest's launcher activity, on a first run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherOpensPasswordSettingOnFirstRun() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first launcher match is taken; get(0) throws if the manifest declares no launcher
		// activity for the package, so the test fails here rather than later.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
		// asSubclass fails with ClassCastException if the resolved class is not an Activity.
		Class<? extends Activity> start = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		Activity login = Robolectric.buildActivity(start, main).setup().get();
		assertEquals(Build.MODEL, LoginScreen.model);
		assertEquals(Build.MANUFACTURER, LoginScreen.manufacture);

		// The intent the launcher activity started; a null here would fail on getComponent below.
		Intent next = Shadows.shadowOf(login).getNextStartedActivity();
		assertEquals(PasswordSetting.class.getName(), next.getComponent().getClassName());
		PasswordSetting setting = Robolectric.buildActivity(PasswordSetting.class, next).setup().get();
		assertNotNull(setting.getSupportFragmentManager().findFragmentByTag("PasswordStep"));
		assertEquals(FragmentOne.class, setting.getSupportFragmentManager().findFragmentByTag("PasswordStep").getClass());
		EditText pass = (EditText) setting.findViewById(R.id.editText_pass);
		// Only prints whether the password field is on screen; nothing asserts it.
		System.out.println("Started " + start.getName() + ", then " + setting.getClass().getName() + " with FragmentOne's keypad: "
				+ pass.isShown());
	}
}
