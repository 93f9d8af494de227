/*
 * Background service that reloads the package names of locked apps from DataBaseAdapter on each
 * start command. Below Lollipop it also polls the top task every 500 ms. When a locked app comes
 * to the front and no session is authenticated, it opens the lock screen picked by the LockType
 * preference and passes the app's label and icon. The static isAuthenticated flag is shared with
 * the lock screens, which set it on a correct code; it is cleared here when the user moves to
 * another unlocked app.
 */
package com.applock.mainlibs;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.applock.passwordset.AppLockPattern;
import com.applock.passwordset.KnockLockLogin;
import com.applock.passwordset.LockLoginScreen;

import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the locked apps loaded. Below Lollipop it also watches the top task and opens the lock
 * screen of the LockType for a locked app; from Lollipop on SMLockService does that.
 */
public class LockService extends Service {

	public static boolean isAuthenticated = false;
	public static boolean mainopen = false;
	public static List<String> lockedApps = new ArrayList<String>();

	private final Handler handler = new Handler();
	private String lastApp = "";

	/**
	 * The runnable reschedules itself after each check, so one posted run keeps the poll going
	 * until onDestroy removes it.
	 */
	private final Runnable watch = new Runnable() {
		@Override
		public void run() {
			checkTopApp();
			handler.postDelayed(this, 500);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The list is reloaded on every start command, so changes to the locked apps take effect
		// when the service is started again.
		lockedApps = new DataBaseAdapter(getApplicationContext()).getAllappsPack();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			// Removing first keeps repeated start commands from stacking a second polling loop.
			handler.removeCallbacks(watch);
			handler.post(watch);
		}
		// Asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(watch);
		super.onDestroy();
	}

	void checkTopApp() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		String topApp = am.getRunningTasks(1).get(0).topActivity.getPackageName();
		// Only a change of top package is acted on, so staying in one app does not reopen the lock
		// screen every 500 ms.
		if (topApp.equals(lastApp)) {
			return;
		}
		lastApp = topApp;
		if (!lockedApps.contains(topApp)) {
			// Leaving for an unlocked app ends the session, except for this app itself.
			isAuthenticated = topApp.equals(getPackageName());
			return;
		}
		// Once unlocked, the flag stays true while the user moves between locked apps and this
		// app.
		if (isAuthenticated) {
			return;
		}
		String lockType = MainActivity.getPrefs("LockType", getApplicationContext());
		// Any LockType other than Pattern or KnockLock (matched ignoring case) falls back to the
		// password screen.
		Class<?> screen = LockLoginScreen.class;
		if (lockType.equalsIgnoreCase("Pattern")) {
			screen = AppLockPattern.class;
		} else if (lockType.equalsIgnoreCase("KnockLock")) {
			screen = KnockLockLogin.class;
		}
		Intent intent = new Intent(getApplicationContext(), screen);
		try {
			PackageManager pm = getPackageManager();
			intent.putExtra("LockAppName", pm.getApplicationLabel(pm.getApplicationInfo(topApp, 0)).toString());
			Drawable icon = pm.getApplicationIcon(topApp);
			// Only a bitmap icon can be put in the intent; other drawables leave the icon view as
			// the layout sets it.
			if (icon instanceof BitmapDrawable) {
				intent.putExtra("LockScreenAppIcon", ((BitmapDrawable) icon).getBitmap());
			}
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package shows no lock screen.
			return;
		}
		// NEW_TASK is needed to start an activity from a service context; EXCLUDE_FROM_RECENTS
		// keeps the lock screen out of the recents list.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(intent);
	}
}
