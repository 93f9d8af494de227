/*
 * Tests the drawer's change-e-mail dialog and the URL builders in StringUrls. The dialog test
 * opens drawer row six, types an address into ChangeEmailDialog's static field and presses its
 * first button. The rule's server records the update for the device whose ANDROID_ID is "d6". The
 * test expects each outcome's toast: an invalid address, success with the preference and drawer
 * label updated, a device the server does not know, and no network. The second test rebuilds each
 * expected URL with b, which encodes every value like the app's builders do.
 */
package com.telredex.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;

import example.server.StandInRule;

import info.androidhive.materialdesign.activity.FragmentDrawer;
import info.androidhive.materialdesign.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ChangeMailTest {

	/**
	 * Its server keeps per-device properties, read back by android id.
	 */
	@Rule
	public StandInRule standIn = new StandInRule();

	private String change(String mail) {
		// Scrolling first makes sure row six is laid out after idling;
		// findViewHolderForAdapterPosition returns null for a row with no bound view.
		FragmentDrawer.recyclerView.scrollToPosition(6);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		FragmentDrawer.recyclerView.findViewHolderForAdapterPosition(6).itemView.performClick();
		// Uses the dialog's static field, so it reads the dialog the click just opened.
		ChangeEmailDialog.changed_mail.setText(mail);
		ChangeEmailDialog.buttons[0].performClick();
		// Lets the request's result reach the main thread and post its toast before the text is
		// read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void drawerRowSixChangesTheEmail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The id the server knows; the success path needs it.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d6");
		Robolectric.buildActivity(MainActivity.class).setup();
		// "new@mail" is refused before anything is sent.
		assertEquals("Enter Valid E-Mail", change("new@mail"));
		String to = "new@mail.example";
		assertEquals("E-Mail updated", change(to));
		assertEquals(to, MainActivity.getPrefs("Email", app));
		assertEquals(to, FragmentDrawer.TextEmail.getText().toString());
		assertEquals(to, standIn.server.getDevice("d6").getProperty("emailid"));

		// The server has no device with this id, so the update fails and the network-error text is
		// shown.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown");
		assertEquals("Something going wrong! Please Check your Network Connection.", change(to));
		// With no active network the dialog gives the internet-connection message instead.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals("Please Check your Internet Connection!", change(to));
	}

	private static String b(String s) throws Exception {
		return URLEncoder.encode(Base64.getEncoder().encodeToString(s.getBytes("UTF-8")), "UTF-8");
	}

	@Test
	public void stringUrlsCarryBase64Parameters() throws Exception {
		String site = "https://www.server.example/gallerylockhindroid/";
		assertEquals(site + "register.php?emailid=" + b("a@b.c") + "&androidid=" + b("id") + "&refralid=" + b("r")
				+ "&refralandroidid=" + b("ri") + "&refralemailid=" + b("r@b.c") + "&modelname=" + b("Pixel é")
				+ "&manufacturename=" + b("G"), StringUrls.getRegisterUrl("a@b.c", "id", "r", "ri", "r@b.c", "Pixel é", "G"));
		assertEquals(site + "updatemail.php?newemailid=" + b("a@b.c") + "&androidid=" + b("id"),
				StringUrls.getUrlForChangeMail("a@b.c", "id"));
		assertEquals(site + "getrefferalfriend.php?emailid=" + b("a@b.c") + "&androidid=" + b("id"),
				StringUrls.getReferralFriendUrl("a@b.c", "id"));
		// Here desc is expected verbatim, unlike the other parameters.
		assertEquals(site + "sendmail.php?to=" + b("a@b.c") + "&subject=" + b("S") + "&appname=" + b("A") + "&desc=d",
				StringUrls.getSendMailUrl("a@b.c", "S", "A", "d"));

		Application app = RuntimeEnvironment.getApplication();
		// Referral Id is set but mail and android id are not, so both read "No One" in the
		// referrer text.
		MainActivity.setPrefs("Referral Id", "7", app);
		assertEquals(app.getString(com.selnotro.gallerylockapplication.R.string.share_text)
				+ " http://play.google.com/store/apps/details?id=" + app.getPackageName() + "&referrer="
				+ b("referralId=7,referral_mail=No One,referral_android_id=No One"), StringUrls.getUrlForShare(app));
	}
}
