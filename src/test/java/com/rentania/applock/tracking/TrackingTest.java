/*
 * Tests the install-referrer receiver Tracking. The first test calls onReceive directly with a
 * Base64 referrer and checks four things: LockService is started, the accessibility state is
 * reported, the password and earlier preferences are carried into MainActivity's keys, and the
 * three comma-separated referrer values are stored in order. Malformed referrers must then leave
 * those keys unchanged. The second test sends a real broadcast with no referrer, so the
 * manifest-declared receiver runs. It checks that every installed image viewer plus com.whatsapp
 * ends up in the lock database, and nothing else.
 */
package com.rentania.applock.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Base64;

import com.applock.mainlibs.LockService;
import com.evmerel.SMLockService;
import com.sm.numriclock.FragmentTwo;

import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	/**
	 * Robolectric's application, shared by both tests for settings, preferences, services and the
	 * package manager.
	 */
	final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Calls the receiver directly, bypassing manifest delivery; the referrer extra is Base64 with
	 * NO_WRAP so no newline ends up in the decoded text.
	 */
	void receive(Tracking tracking, String referrer) {
		Intent intent = new Intent("com.android.vending.INSTALL_REFERRER");
		tracking.onReceive(context, intent.putExtra("referrer", Base64.encodeToString(referrer.getBytes(), Base64.NO_WRAP)));
	}

	@Test
	public void referrerAndEarlierSettingsAreStored() {
		Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		// Several services are listed with ':' between them and this app's service is not first,
		// so the lookup behind getAccessibility must find it among others to report "ON".
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				"other/x:" + context.getPackageName() + "/" + SMLockService.class.getCanonicalName());
		FragmentTwo.setConfirmedPassword("ConfirmedPassword", "123", context);
		// The assertions below pair Status "off" with ImageAppStatus "OFF" and Option2 "on" with
		// WhatsAppStatus "ON".
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Option2", "on").putString("Status", "off").commit();
		Tracking tracking = new Tracking();
		// Three parts give values 1, 2 and 3, which must land in the three "Reciever Refer" keys
		// in that order; the names before '=' are not checked.
		receive(tracking, "a=1,b=2,c=3");
		// The first service started by the receiver must be LockService.
		assertEquals(LockService.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		assertEquals("ON", SMLockService.getAccessibility("Accessibility", context));
		assertEquals("123", FragmentTwo.getConfirmedPassword("ConfirmedPassword", context));
		assertEquals("Saved", MainActivity.getPrefs("FirstAppData23", context));
		assertEquals("OFF", MainActivity.getPrefs("ImageAppStatus", context));
		assertEquals("ON", MainActivity.getPrefs("WhatsAppStatus", context));
		assertEquals("No One", MainActivity.getPrefs("FacebookStatus", context));
		String[] keys = {"Reciever Refer Id", "Reciever Refer Mail", "Reciever Refer AndroidId"};
		for (int i = 0; i < 3; i++) {
			assertEquals("" + (i + 1), MainActivity.getPrefs(keys[i], context));
		}

		// Option1 is switched on only now; FacebookStatus must still read "No One" after the next
		// broadcasts.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Option1", "on").commit();
		// One string has no '=' at all, the other lacks a value in its first part; neither may
		// overwrite the stored values 1, 2 and 3.
		receive(tracking, "no parts here");
		receive(tracking, "a,b=2,c=3");
		assertEquals("No One", MainActivity.getPrefs("FacebookStatus", context));
		for (int i = 0; i < 3; i++) {
			assertEquals("" + (i + 1), MainActivity.getPrefs(keys[i], context));
		}
	}

	@Test
	public void broadcastLocksTheAppsOfTheSettingsCarriedOver() throws Exception {
		Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
				context.getPackageName() + "/" + SMLockService.class.getCanonicalName());
		// Status is "on" here, unlike the first test, before the receiver runs.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("Option2", "on").putString("Status", "on").commit();
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("image/*");
		for (String viewer : new String[] { "com.viewer", "com.photos" }) {
			ComponentName app = new ComponentName(viewer, viewer + ".Main");
			shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
			shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
		}
		// Addressed to the app's own package so its manifest receiver gets it; no referrer extra
		// is attached.
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName()));
		// Broadcasts are delivered on the main looper, so it must run before the database is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ON", MainActivity.getPrefs("WhatsAppStatus", context));
		List<String> locked = new DataBaseAdapter(context).getAllappsPack();
		assertTrue(locked.containsAll(Arrays.asList("com.viewer", "com.photos", "com.whatsapp")));
		// Exactly three rows means no duplicates and no other installed app was added.
		assertEquals(3, locked.size());
	}
}
