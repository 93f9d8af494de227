/*
 * Robolectric tests for the app's network jobs against a StandInServer, which StandInRule starts
 * fresh for every test with HTTPS routed through it. They cover device registration on first
 * start, the result of getTextFromServer on success and on failure, and the forgot-password mail
 * with its six-digit code. Server state is read back through getDevice() and the outbox file.
 */
package info.androidhive.materialdesign.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.applock.passwordset.ChangePatternActivity;
import com.applock.passwordset.KnockLockSetting;
import com.example.gallerylockapplication.LoginScreen;
import com.selnotro.gallerylockapplication.R;
import com.sm.numriclock.PasswordSetting;

import example.server.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@Rule
	public StandInRule standIn = new StandInRule();

	@Test
	public void firstStartRegistersTheDevice() throws Exception {
		// Android id a1, a Google account and a model name with a non-ASCII character are set
		// before LoginScreen and MainActivity start; registration must deliver every field to the
		// server intact.
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("me@mail.example", "com.google"));
		ShadowBuild.setModel("Optimus™"); // its Base64 holds a plus
		Robolectric.buildActivity(LoginScreen.class).setup();
		Robolectric.buildActivity(MainActivity.class).setup();

		// Registration stores the first line of the server's answer, 200 on success.
		assertEquals("200", MainActivity.getPrefs("Registration", app));
		// getDevice() returns what register.php stored under the android id, keyed by the
		// request's parameter names.
		Properties device = standIn.server.getDevice("a1");
		assertEquals(Build.MODEL, device.getProperty("modelname"));
		assertEquals(Build.MANUFACTURER, device.getProperty("manufacturename"));
		assertEquals("me@mail.example", device.getProperty("emailid"));
		assertEquals("me@mail.example", MainActivity.getPrefs("Email", app));
	}

	@Test
	public void getTextFromServerGivesFirstLineOrZero() throws Exception {
		// No device is registered in this test, so updatemail.php answers 404 on its first line.
		// With the server stopped, the request fails and getTextFromServer returns 0.
		String url = "https://www.server.example/gallerylockhindroid/updatemail.php?newemailid=YUBiLmM=&androidid=eA==";
		assertEquals("404", MainActivity.getTextFromServer(url));
		standIn.server.stop();
		assertEquals("0", MainActivity.getTextFromServer(url));
	}

	private String enter(String code) {
		// Clears earlier toasts so the returned text belongs to this submission only.
		ShadowToast.reset();
		ForgotPassword.code.setText(code);
		ForgotPassword.submit_code.performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void mailedCodeOpensTheResetScreenOnce() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MainActivity.setPrefs("Email", "me@mail.example", app);
		// Each lock type is paired with the screen a correct code must open, at the same index in
		// resets and types.
		Class<?>[] resets = {PasswordSetting.class, ChangePatternActivity.class, KnockLockSetting.class};
		String[] types = {"Password", "Pattern", "KnockLock"};
		String code = null;
		for (int i = 0; i < 3; i++) {
			MainActivity.setPrefs("LockType", types[i], app);
			ForgotPassword screen = Robolectric.buildActivity(ForgotPassword.class).setup().get();
			assertEquals("me@mail.example", ((TextView) screen.findViewById(R.id.email)).getText().toString());
			ForgotPassword.submit_email.performClick();
			// The progress dialog shows while the mail request is pending and is gone once idle()
			// has run the main looper's queued work; after that, the code field and its button
			// must be enabled.
			assertTrue(ForgotPassword.pdialog.isShowing());
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			assertFalse(ForgotPassword.pdialog.isShowing());
			assertTrue(ForgotPassword.code.isClickable() && ForgotPassword.submit_code.isFocusable());

			String outbox = new String(Files.readAllBytes(standIn.server.getOutbox().toPath()), "UTF-8");
			// The outbox is appended to on every pass, so the pattern is anchored at the end of
			// the outbox to take the six digits just before the closing dot of the newest mail;
			// (?s) lets .*? cross lines.
			Matcher mail = Pattern.compile("To: me@mail.example\n(?s).*?(\\d{6})\n\\.\n$").matcher(outbox);
			assertTrue(outbox, mail.find());
			// A wrong code is refused before the mailed code is entered.
			assertEquals("Entered Code is wrong", enter("000000"));
			code = mail.group(1);
			enter(code);
			assertEquals(resets[i].getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
		// On a new screen with no new mail, the previously used code is refused, and so is a
		// non-numeric one.
		Robolectric.buildActivity(ForgotPassword.class).setup();
		assertEquals("Entered Code is wrong", enter(code));
		assertEquals("Entered Code is wrong", enter("rowan"));

		// With no active network, submitting the email shows the connection toast.
		Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		ForgotPassword.submit_email.performClick();
		assertEquals("Please Check your Internet Connection!", ShadowToast.getTextOfLatestToast());
	}
}
