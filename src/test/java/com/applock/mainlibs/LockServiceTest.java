/*
 * Drives LockService under Robolectric by faking the running-task list and checking which lock
 * screen it starts. The lockedapps table and the LockType preference are filled before the service
 * starts, because the assertion after startCommand expects lockedApps loaded from the table in
 * insertion order.
 */
package com.applock.mainlibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.applock.passwordset.AppLockPattern;

import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.MainActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Replaces the shadow ActivityManager's task list with one task whose top activity belongs to
	 * the given package, so the next checkTopApp sees that package in front.
	 */
	void top(String pack) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pack, pack + ".Main");
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	@Test
	public void loadsLockedAppsAndLocksTheTopOne() {
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		whatsapp.applicationInfo = new ApplicationInfo();
		whatsapp.applicationInfo.packageName = "com.whatsapp";
		whatsapp.applicationInfo.nonLocalizedLabel = "WhatsApp";
		// The package is installed with a label and an 8x8 bitmap icon, so the lock intent can
		// carry both; the icon assertion compares against this same bitmap.
		shadowOf(context.getPackageManager()).installPackage(whatsapp);
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		shadowOf(context.getPackageManager()).setApplicationIcon("com.whatsapp", new BitmapDrawable(context.getResources(), icon));
		new DataBaseAdapter(context).insertApp("WhatsApp", "com.whatsapp", 1);
		// This second package is stored but never installed, to check that a missing app starts no
		// lock screen.
		new DataBaseAdapter(context).insertApp("Gone", "com.gone", 1);
		// The Pattern lock type is expected to pick AppLockPattern as the lock screen.
		MainActivity.setPrefs("LockType", "Pattern", context);
		LockService service = Robolectric.buildService(LockService.class).create().startCommand(0, 1).get();
		assertEquals(Arrays.asList("com.whatsapp", "com.gone"), LockService.lockedApps);

		// Reset first because the flag is static and shared with earlier calls and other tests.
		LockService.isAuthenticated = false;
		top("com.whatsapp");
		service.checkTopApp();
		Intent lock = shadowOf(service).getNextStartedActivity();
		assertEquals(AppLockPattern.class.getName(), lock.getComponent().getClassName());
		assertEquals("WhatsApp", lock.getStringExtra("LockAppName"));
		assertEquals(icon, lock.getParcelableExtra("LockScreenAppIcon"));
		// A second check with the same app still in front starts nothing, so only one lock screen
		// is shown per visit.
		service.checkTopApp();
		assertNull(shadowOf(service).getNextStartedActivity());

		// Bringing this app itself to the front keeps the flag set, and moving to any other app
		// clears it.
		top(context.getPackageName());
		service.checkTopApp();
		assertTrue(LockService.isAuthenticated);
		top("com.other");
		service.checkTopApp();
		assertFalse(LockService.isAuthenticated);
		top("com.gone");
		service.checkTopApp();
		assertNull(shadowOf(service).getNextStartedActivity());
	}
}
