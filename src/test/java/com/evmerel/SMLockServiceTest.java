/*
 * Sends SMLockService synthetic window-change events through open, which returns the next activity
 * the application was asked to start, or null. The tests cover the recorded accessibility state,
 * the lock screen chosen from LockType for a stored and installed package, and password entry on
 * LockLoginScreen. They also cover icons that are not bitmaps, back on a lock screen, and the
 * per-app timeout and rotation settings. Each locked app is preceded by opening com.other, because
 * opening the same app again shows no new lock.
 */
package com.evmerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.applock.mainlibs.LockService;
import com.applock.mainlibs.SettingUtils;
import com.applock.passwordset.AppLockPattern;
import com.applock.passwordset.KnockLockLogin;
import com.applock.passwordset.LockLoginScreen;
import com.selnotro.gallerylockapplication.R;
import com.sm.numriclock.FragmentTwo;

import info.androidhive.materialdesign.activity.AccessibilityStatus;
import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.DataBaseRotation;
import info.androidhive.materialdesign.activity.DataBaseScreen;
import info.androidhive.materialdesign.activity.FragmentDrawer;
import info.androidhive.materialdesign.activity.ForgotPassword;
import info.androidhive.materialdesign.activity.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SMLockServiceTest {

	final Application context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test object for each test, so every test gets its own service, created
	 * but not connected; onServiceConnected is called by hand where needed.
	 */
	final SMLockService service = Robolectric.buildService(SMLockService.class).create().get();

	/**
	 * Registers a package with the given label and an 8x8 bitmap icon, so the service can read
	 * both.
	 */
	void install(String pack, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = pack;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pack;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
		shadowOf(context.getPackageManager()).setApplicationIcon(pack,
				new BitmapDrawable(context.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	Intent open(String pack) {
		// Only the package name is set on the event; every test uses TYPE_WINDOW_STATE_CHANGED to
		// bring an app to the front.
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
		event.setPackageName(pack);
		service.onAccessibilityEvent(event);
		// Takes the next started activity from the application's shadow, or null when nothing was
		// started since the last call.
		return shadowOf(context).getNextStartedActivity();
	}

	@Test
	public void connectingAndUnbindingRecordTheState() {
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(context, LockService.class);
		// Lists LockService as already running in the shadow ActivityManager before the service
		// connects.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		service.onServiceConnected();
		// Connecting must record ON and set drawer icon slot 3 to the right drawable.
		assertEquals("ON", SMLockService.getAccessibility("Accessibility", context));
		assertEquals(R.drawable.right, shadowOf(FragmentDrawer.checks[3]).getCreatedFromResId());
		assertEquals(AccessibilityStatus.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		// Even with LockService listed as running, connecting is expected to start it.
		assertEquals(LockService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		// Unbinding must record OFF and open the status page again.
		service.onUnbind(new Intent());
		assertEquals("OFF", SMLockService.getAccessibility("Accessibility", context));
		assertEquals(AccessibilityStatus.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void lockedAppOpensTheLockScreenOfTheLockType() throws Exception {
		install("com.whatsapp", "WhatsApp");
		new DataBaseAdapter(context).insertApp("WhatsApp", "com.whatsapp", 1);
		// com.gone is stored but not installed, and the loop and the check after it expect it
		// never to bring up a lock screen.
		new DataBaseAdapter(context).insertApp("Gone", "com.gone", 1);
		// Set to this app's own package before any event is sent.
		MainActivity.PACKAGE_NAME = context.getPackageName();
		// Each row holds a LockType value and the lock screen class expected for it.
		String[][] types = {{"No One", LockLoginScreen.class.getName()}, {"Pattern", AppLockPattern.class.getName()},
				{"KnockLock", KnockLockLogin.class.getName()}};
		for (String[] type : types) {
			MainActivity.setPrefs("LockType", type[0], context);
			open("com.other");
			assertEquals(type[1], open("com.whatsapp").getComponent().getClassName());
			// Opening the same app again without leaving it starts no second lock screen.
			assertNull(open("com.whatsapp"));
		}
		assertNull(open("com.gone"));

		// From here the Password type is checked against the stored code 123 on LockLoginScreen.
		FragmentTwo.setConfirmedPassword("ConfirmedPassword", "123", context);
		MainActivity.setPrefs("LockType", "Password", context);
		open("com.other");
		LockLoginScreen lock = Robolectric.buildActivity(LockLoginScreen.class, open("com.whatsapp")).setup().get();
		// The lock screen shows the label the package was installed with.
		assertEquals("WhatsApp", ((TextView) lock.findViewById(R.id.lock_name)).getText().toString());
		lock.findViewById(R.id.forgot_password).performClick();
		assertEquals(ForgotPassword.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		((EditText) lock.findViewById(R.id.lock_input)).setText("321");
		lock.findViewById(R.id.lock_ok).performClick();
		assertEquals("Wrong code, try again", ShadowToast.getTextOfLatestToast());
		((EditText) lock.findViewById(R.id.lock_input)).setText("123");
		lock.findViewById(R.id.lock_ok).performClick();
		// The right code sets the shared authenticated flag, finishes the screen and starts no
		// further activity.
		assertTrue(LockService.isAuthenticated);
		assertTrue(lock.isFinishing());
		assertNull(shadowOf(lock).getNextStartedActivity());

		// Opening this app keeps the flag set, and opening any other app clears it, so the next
		// locked app asks again.
		open(context.getPackageName());
		assertTrue(LockService.isAuthenticated);
		open("com.other");
		assertFalse(LockService.isAuthenticated);
	}

	@Test
	public void appWithAdaptiveIconGetsItsLockScreenAndBackThereGoesHome() {
		install("com.adaptive", "Adaptive");
		// An adaptive icon is not a BitmapDrawable, so this checks that the service still puts a
		// Bitmap extra in the intent.
		BitmapDrawable layer = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888));
		shadowOf(context.getPackageManager()).setApplicationIcon("com.adaptive", new AdaptiveIconDrawable(layer, layer));
		new DataBaseAdapter(context).insertApp("Adaptive", "com.adaptive", 1);
		open("com.other");
		Intent intent = open("com.adaptive");
		assertTrue(intent.getParcelableExtra("LockScreenAppIcon") instanceof Bitmap);
		assertEquals("Adaptive", intent.getStringExtra("LockAppName"));
		LockLoginScreen lock = Robolectric.buildActivity(LockLoginScreen.class, intent).setup().get();
		// Back must start an intent with the HOME category and finish the lock screen.
		lock.onBackPressed();
		assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(lock.isFinishing());
		// After the launcher comes to the front, opening the locked app asks again.
		open("com.launcher");
		assertEquals(LockLoginScreen.class.getName(), open("com.adaptive").getComponent().getClassName());
	}

	@Test
	public void screenTimeoutAndRotationFollowThePerAppLists() throws Exception {
		// One app goes on the screen list and one on the rotation list, and the chosen timeout is
		// stored through SettingUtils as 15 Minute.
		new DataBaseScreen(context).insertApp("Reader", "com.reader", 1);
		new DataBaseRotation(context).insertApp("Game", "com.game", 1);
		SettingUtils.saveData("Selected Value", "15 Minute", context);
		open("com.reader");
		// Fifteen minutes in milliseconds: 15 * 60 * 1000 = 900000.
		assertEquals(15 * 60 * 1000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
		open("com.other");
		// An app not on the screen list gets 90000 ms, which is 90 seconds.
		assertEquals(90000, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));

		// Auto-rotation is switched on before the rotation app opens, which is expected to turn it
		// off.
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		open("com.game");
		assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		// A repeated event for the same app must not lose the saved setting: leaving still brings
		// back 1, and a second other app leaves it at 1.
		open("com.game");
		open("com.other");
		assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
		open("com.other");
		assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
	}

	@Test
	public void eventTypesAreNamed() {
		// Known event types are named by their constant names, and any other type, such as
		// TYPE_VIEW_CONTEXT_CLICKED, gives default.
		assertEquals("TYPE_VIEW_CLICKED", service.getEventType(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED)));
		assertEquals("TYPE_WINDOWS_CHANGED", service.getEventType(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOWS_CHANGED)));
		assertEquals("default", service.getEventType(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED)));
	}
}
