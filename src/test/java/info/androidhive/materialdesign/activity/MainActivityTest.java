/*
 * Robolectric tests that drive MainActivity through its drawer rows, options menu, back key and
 * dialogs. They check which fragment fills container_body, which activity or settings screen
 * starts next, and what is written to preferences, SettingUtils data and the lock tables. open()
 * and shown() idle the main looper because fragment changes are posted rather than run at once.
 * next() takes one started intent per call, so consecutive calls read intents in the order they
 * were started.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Base64;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.applock.mainlibs.LockService;
import com.applock.mainlibs.SettingUtils;
import com.evmerel.SMLockService;
import com.selnotro.gallerylockapplication.R;
import com.velnenia.applock.ui.activity.LockMainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	final Context context = RuntimeEnvironment.getApplication();

	MainActivity open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Sets the WRITE_SETTINGS app-op for this app's uid. The tests use MODE_ERRORED to expect the
	 * manage-write-settings screen and MODE_ALLOWED to expect the accessibility pages.
	 */
	void allowWriteSettings(int mode) {
		shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
				android.os.Process.myUid(), context.getPackageName(), mode);
	}

	Fragment shown(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.container_body);
	}

	/**
	 * Returns the class name for an explicit intent and the action for an implicit one, so one
	 * helper checks both kinds of start; it throws a NullPointerException when nothing was
	 * started.
	 */
	String next(MainActivity main) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
	}

	@Test
	public void opensWithDrawerGalleryListAndLockService() {
		// The Email preference must appear in the drawer header, and checks[3] shows right or
		// wrong according to the accessibility flag.
		MainActivity.setPrefs("Email", "me@example.com", context);
		SMLockService.setAccessibility("Accessibility", "ON", context);
		MainActivity main = open();
		assertNotNull(main.getSupportActionBar());
		// Ten drawer rows, indices 0 to 9, which eachDrawerRowOpensItsPage walks.
		assertEquals(10, FragmentDrawer.recyclerView.getAdapter().getItemCount());
		assertEquals("me@example.com", FragmentDrawer.TextEmail.getText().toString());
		assertEquals(R.drawable.right, shadowOf(FragmentDrawer.checks[3]).getCreatedFromResId());
		assertTrue(shown(main) instanceof GalleryListFragment);
		assertEquals(LockService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
		// The DataBaseDialog count is read only after a second open(), which fixes it at 3 after
		// two starts.
		open();
		assertEquals(3, new DataBaseDialog(context).getLength());

		SMLockService.setAccessibility("Accessibility", "OFF", context);
		main = open();
		assertEquals(R.drawable.wrong, shadowOf(FragmentDrawer.checks[3]).getCreatedFromResId());
		// A CLOSE_SYSTEM_DIALOGS broadcast with reason homekey, the form Android sends for the
		// home key, must finish the activity; idle() delivers the broadcast first.
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void eachDrawerRowOpensItsPage() {
		MainActivity main = open();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The drawer is opened and the looper idled so that row 0 has a view holder; clicking row
		// 0 must show TabFragment and close the drawer.
		drawer.openDrawer(GravityCompat.START);
		shadowOf(Looper.getMainLooper()).idle();
		FragmentDrawer.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertTrue(shown(main) instanceof TabFragment);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));

		// The index is the drawer row; null marks a row that does not show a fragment. The loop
		// starts at 4 and skips nulls, so it checks rows 4, 7, 8 and 9.
		Class<?>[] pages = {null, null, null, null, ThemesFragment.class, null, null, MessagesFragment.class,
				FriendsFragment.class, PrivacyPolicyFragmnt.class};
		for (int row = 4; row < 10; row++) {
			if (pages[row] != null) {
				main.onDrawerItemSelected(null, row);
				assertEquals(pages[row], shown(main).getClass());
			}
		}
		main.onDrawerItemSelected(null, 1);
		assertEquals(LockMainActivity.class.getName(), next(main));
		// Pairs of a drawer row and a view id: rows 2, 5 and 6 each show a dialog whose content
		// must contain listview, testSpinner or change_mail respectively.
		int[] dialogs = {2, R.id.listview, 5, R.id.testSpinner, 6, R.id.change_mail};
		for (int i = 0; i < dialogs.length; i += 2) {
			main.onDrawerItemSelected(null, dialogs[i]);
			assertNotNull(ShadowDialog.getLatestDialog().findViewById(dialogs[i + 1]));
		}
		// Row 3 depends on the write-settings app-op. When refused, it opens the
		// manage-write-settings screen. When allowed, it starts AccessibilityActivity followed by
		// the accessibility settings, read here in that order.
		allowWriteSettings(AppOpsManager.MODE_ERRORED);
		main.onDrawerItemSelected(null, 3);
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next(main));
		allowWriteSettings(AppOpsManager.MODE_ALLOWED);
		main.onDrawerItemSelected(null, 3);
		assertEquals(AccessibilityActivity.class.getName(), next(main));
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next(main));
	}

	@Test
	public void menuRatesAndSharesWithReferral() {
		// The referral id and mail are seeded so the share text carries them; Referral AndroidId
		// is not seeded and is read back only after sharing.
		MainActivity.setPrefs("Referral Id", "7", context);
		MainActivity.setPrefs("Referral Mail", "a@b.c", context);
		MainActivity main = open();
		assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate)));
		assertEquals("market://details?id=" + context.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		// The share goes out wrapped in a chooser, so the SEND intent itself is the chooser's
		// EXTRA_INTENT.
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		String text = share.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith(context.getString(R.string.share_text)));
		// Everything after &referrer= (10 characters, hence + 10) is Base64 without line wraps.
		// Decoded, it must be the comma-separated referralId, referral_mail and
		// referral_android_id pairs.
		String referrer = new String(Base64.decode(text.substring(text.indexOf("&referrer=") + 10), Base64.NO_WRAP));
		assertEquals("referralId=7,referral_mail=a@b.c,referral_android_id=" + MainActivity.getPrefs("Referral AndroidId", context), referrer);
	}

	@Test
	public void screenTimeoutDialogStoresTheChosenDuration() {
		MainActivity main = open();
		main.onDrawerItemSelected(null, 5);
		// The timeout spinner offers five choices, and Selected Value reads 1 Minute before any
		// choice is made.
		assertEquals(5, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.testSpinner)).getCount());
		assertEquals("1 Minute", SettingUtils.getData("Selected Value", context));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.testSpinner)).setSelection(3);
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Nothing Found", SettingUtils.getData("Selected Item", context));
		main.onDrawerItemSelected(null, 5);
		dialog = ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.testSpinner)).setSelection(3);
		dialog.findViewById(R.id.ok).performClick();
		assertEquals("15 Minute", SettingUtils.getData("Selected Value", context));
		main.onDrawerItemSelected(null, 5);
		assertEquals(3, ((Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.testSpinner)).getSelectedItemPosition());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity main = open();
		// Back shows the exit question. No dismisses it and keeps the activity; Yes starts the
		// home screen (CATEGORY_HOME) and finishes the activity.
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to Exit?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
		// disclaimerDialog must give its negative button a plain blue ColorDrawable background;
		// the cast fails if any other drawable is used.
		main.disclaimerDialog();
		Button no = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(android.graphics.Color.BLUE, ((android.graphics.drawable.ColorDrawable) no.getBackground()).getColor());
	}

	@Test
	public void accessibilityAndInfoPagesShowTheirText() {
		// With the flag OFF, AccessibilityStatus must end its page text with OFF;
		// AccessibilityActivity shows accessibility_help, and page_close finishes it.
		SMLockService.setAccessibility("Accessibility", "OFF", context);
		AccessibilityStatus status = Robolectric.buildActivity(AccessibilityStatus.class).setup().get();
		assertTrue(((TextView) status.findViewById(R.id.page_text)).getText().toString().endsWith("OFF"));
		AccessibilityActivity help = Robolectric.buildActivity(AccessibilityActivity.class).setup().get();
		assertEquals(context.getString(R.string.accessibility_help), ((TextView) help.findViewById(R.id.page_text)).getText().toString());
		help.findViewById(R.id.page_close).performClick();
		assertTrue(help.isFinishing());

		MainActivity main = open();
		// Pairs of a drawer row and an expected string: rows 7, 8, 9 and 4 each show a fragment
		// whose page_text holds the about, disclaimer, privacy or themes text.
		int[] texts = {7, R.string.about_text, 8, R.string.disclaimer_text, 9, R.string.privacy_text, 4, R.string.themes_text};
		for (int i = 0; i < texts.length; i += 2) {
			main.onDrawerItemSelected(null, texts[i]);
			assertEquals(context.getString(texts[i + 1]), ((TextView) shown(main).getView().findViewById(R.id.page_text)).getText().toString());
		}
		// Navigationpage's view is created directly, with a null container and no saved state,
		// only to check that its header views exist.
		android.view.View header = new Navigationpage().onCreateView(main.getLayoutInflater(), null, null);
		assertNotNull(header.findViewById(R.id.imageView_nav));
		assertNotNull(header.findViewById(R.id.textView2));
	}
	@Test
	public void tabsAddAndRemoveAppsInTheirTables() {
		// WhatsApp is installed as a launchable app and stored in DataBaseScreen with 1
		// beforehand, so it starts checked only on the screen tab.
		ComponentName app = new ComponentName("com.whatsapp", "com.whatsapp.Main");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(app);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(app, launcher);
		new DataBaseScreen(context).insertApp("WhatsApp", "com.whatsapp", 1);
		MainActivity main = open();
		main.onDrawerItemSelected(null, 0);
		TabFragment tabs = (TabFragment) shown(main);
		ListView list = (ListView) tabs.getView().findViewById(R.id.app_list);
		// TabFragment.packages must leave out this app's own package. The test uses the index in
		// packages as the ListView row, so packages must follow the list order.
		assertFalse(tabs.packages.contains(context.getPackageName()));
		int row = tabs.packages.indexOf("com.whatsapp");
		assertFalse(list.isItemChecked(row));
		// Each tab works on its own table. On the lock tab, a click adds the app to
		// DataBaseAdapter and lockedApps. On the screen tab, where it was checked, a click removes
		// it from DataBaseScreen. On the rotation tab it starts unchecked, and a click adds it to
		// DataBaseRotation.
		list.performItemClick(null, row, row);
		assertEquals(Arrays.asList("com.whatsapp"), new DataBaseAdapter(context).getAllappsPack());
		assertEquals(Arrays.asList("com.whatsapp"), LockService.lockedApps);
		tabs.getView().findViewById(R.id.tab_screen).performClick();
		assertTrue(list.isItemChecked(row));
		list.performItemClick(null, row, row);
		assertEquals(0, new DataBaseScreen(context).getLength());
		tabs.getView().findViewById(R.id.tab_rotation).performClick();
		assertFalse(list.isItemChecked(row));
		list.performItemClick(null, row, row);
		assertEquals(Arrays.asList("com.whatsapp"), new DataBaseRotation(context).getAllappsPack());
	}
}
