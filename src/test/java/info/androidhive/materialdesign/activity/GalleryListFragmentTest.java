/*
 * Robolectric tests for GalleryListFragment as hosted by MainActivity. Each test seeds the
 * accessibility flag, preferences and fake installed packages, shows the fragment, and clicks its
 * lock buttons. It then checks the stored status preferences, the DataBaseAdapter lock table,
 * LockService.lockedApps and the drawables the buttons switch to. All seeding happens before
 * show(), because the assertions on the first showing depend on state that exists when
 * MainActivity starts.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.applock.mainlibs.LockService;
import com.evmerel.SMLockService;
import com.selnotro.gallerylockapplication.R;
import com.velnenia.applock.ui.activity.LockMainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryListFragmentTest {

	/**
	 * Robolectric gives each test a new application and data directory, so the table db reads
	 * starts empty in every test.
	 */
	final Context context = RuntimeEnvironment.getApplication();
	final DataBaseAdapter db = new DataBaseAdapter(context);

	/**
	 * Registers a fake activity named pack.Main with the shadow package manager and attaches the
	 * filter. Intent queries that match the filter then find the package as installed.
	 */
	static void install(Context context, String pack, IntentFilter filter) {
		ComponentName app = new ComponentName(pack, pack + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, filter);
	}

	/**
	 * MAIN plus LAUNCHER is the pair a launcher query matches, so a package installed with this
	 * filter counts as a launchable app.
	 */
	static IntentFilter launcher() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		return filter;
	}

	GalleryListFragment show() throws Exception {
		IntentFilter viewer = new IntentFilter(Intent.ACTION_VIEW);
		viewer.addCategory(Intent.CATEGORY_DEFAULT);
		viewer.addDataType("image/*");
		install(context, "com.viewer", viewer);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// setup() leaves posted work such as fragment transactions queued on the paused main
		// looper; idling runs that work so container_body holds the fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return (GalleryListFragment) main.getSupportFragmentManager().findFragmentById(R.id.container_body);
	}

	/**
	 * Index 2 of getCompoundDrawables() is the right-hand drawable; the shadow reports the
	 * resource id it was loaded from, so lock icons are compared by id.
	 */
	static int icon(TextView button) {
		return shadowOf(button.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void firstShowingCarriesEarlierSettingsOverOnce() throws Exception {
		// Sets Option1, Option2 and SMS_LOcked while FirstAppData23 is still unset, so showing the
		// fragment must carry these values over and then mark FirstAppData23 as Saved.
		SMLockService.setAccessibility("Accessibility", "ON", context);
		android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("Option2", "on").putString("Option1", "on").putString("SMS_LOcked", "of").commit();
		GalleryListFragment list = show();
		assertEquals("Saved", MainActivity.getPrefs("FirstAppData23", context));
		List<String> locked = db.getAllappsPack();
		// The three social packages are expected in the table even though this test installs only
		// com.viewer.
		assertTrue(locked.containsAll(Arrays.asList("com.viewer", "com.whatsapp", "com.facebook.katana", "com.facebook.lite")));
		// com.android.mms and com.hindroid.gallery.lock must stay out of the table after the
		// carry-over.
		assertFalse(locked.contains("com.android.mms") || locked.contains("com.hindroid.gallery.lock"));
		assertEquals(R.drawable.lock_upper, shadowOf(list.gallery_button.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.lock_gl, icon(list.whats_App));
		assertEquals(R.drawable.lock_gl, icon(list.facebook));
	}

	/**
	 * A fixed 360x640 dp screen gives the views real sizes and positions, which the touch dispatch
	 * below needs in order to hit whatsapp1.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void togglesLockOnlyInstalledApps() throws Exception {
		SMLockService.setAccessibility("Accessibility", "ON", context);
		// FirstAppData23 = Saved skips the first-showing carry-over, so the table starts empty, as
		// checked below.
		MainActivity.setPrefs("FirstAppData23", "Saved", context);
		MainActivity.setPrefs("ImageAppStatus", "OFF", context);
		install(context, "com.whatsapp", launcher());
		install(context, "com.facebook.katana", launcher());
		GalleryListFragment list = show();
		assertEquals(0, db.getLength());

		// Two clicks toggle ImageAppStatus to ON and then OFF; while it is ON, lockedApps holds
		// only the viewer package that show() installed.
		list.gallery_button.performClick();
		assertEquals("ON", MainActivity.getPrefs("ImageAppStatus", context));
		assertEquals(Arrays.asList("com.viewer"), LockService.lockedApps);
		list.gallery_button.performClick();
		assertEquals("OFF", MainActivity.getPrefs("ImageAppStatus", context));
		assertEquals(R.drawable.upper, shadowOf(list.gallery_button.getBackground()).getCreatedFromResId());

		// Sends a DOWN/UP pair at the centre of whatsapp1 instead of calling performClick(), so
		// the tap passes through the activity's touch dispatch. For a view at x=20 that is 100 px
		// wide, the tap lands at x=70. idle() then runs whatever the tap posted.
		int[] at = new int[2];
		list.whatsapp1.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			list.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
					at[0] + list.whatsapp1.getWidth() / 2f, at[1] + list.whatsapp1.getHeight() / 2f, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ON", MainActivity.getPrefs("WhatsAppStatus", context));
		list.facebook1.performClick();
		// message1 is clicked as well, yet lockedApps lists only the two packages installed above
		// and MessageStatusSt stays No One.
		list.message1.performClick();
		assertEquals(Arrays.asList("com.whatsapp", "com.facebook.katana"), LockService.lockedApps);
		assertEquals("No One", MainActivity.getPrefs("MessageStatusSt", context));
		assertEquals(R.drawable.lock_gl, icon(list.whats_App));
		// A second tap on whatsapp1 unlocks it: the status becomes OFF, the icon becomes unlock_gl
		// and its row is removed, leaving only com.facebook.katana in the table.
		list.whatsapp1.performClick();
		assertEquals("OFF", MainActivity.getPrefs("WhatsAppStatus", context));
		assertEquals(R.drawable.unlock_gl, icon(list.whats_App));
		assertEquals(Arrays.asList("com.facebook.katana"), db.getAllappsPack());
	}

	@Test
	public void withAccessibilityOffNothingChangesAndTheDialogLeadsToSettings() throws Exception {
		// With accessibility OFF, a lock tap stores nothing and leaves the status at No One, and a
		// dialog appears instead; its negative button only dismisses it.
		SMLockService.setAccessibility("Accessibility", "OFF", context);
		install(context, "com.whatsapp", launcher());
		GalleryListFragment list = show();
		list.whatsapp1.performClick();
		assertEquals(0, db.getLength());
		assertEquals("No One", MainActivity.getPrefs("WhatsAppStatus", context));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(dialog.isShowing());

		// With the write-settings app-op refused, the dialog's positive button opens the
		// manage-write-settings screen. Once the app-op is allowed, it starts
		// AccessibilityActivity and then the accessibility settings. Each getNextStartedActivity()
		// call takes the next intent from the queue, so the last two asserts check the start
		// order.
		shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
		list.gallery_button.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(list.getActivity()).getNextStartedActivity().getAction());
		shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				android.os.Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(AccessibilityActivity.class.getName(), shadowOf(list.getActivity()).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(list.getActivity()).getNextStartedActivity().getAction());
	}

	@Test
	public void vaultAndLockAppsButtons() throws Exception {
		GalleryListFragment list = show();
		MainActivity main = (MainActivity) list.getActivity();
		// vault_button starts LockMainActivity; all_apps puts TabFragment into container_body once
		// the queued transaction has run.
		list.vault_button.performClick();
		assertEquals(LockMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		list.all_apps.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof TabFragment);
	}
}
