/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a content container whose
 * fragment changes with drawer choices. Startup runs UpdateMail if needed, records the device id,
 * starts or restarts LockService, wires the drawer and opens the gallery list. displayView maps
 * each drawer position to a fragment, a dialog or another activity. onResume redraws the drawer
 * and shows the stored accessibility state. The static setPrefs and getPrefs wrap the default
 * shared preferences and serve as a common key-value store for other screens such as
 * ForgotPassword. getTextFromServer reads one line from a URL.
 */
package info.androidhive.materialdesign.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.applock.mainlibs.HomeWatcher;
import com.applock.mainlibs.LockService;
import com.sm.numriclock.FragmentThree;
import com.velnenia.applock.ui.activity.LockMainActivity;
import com.example.gallerylockapplication.UpdateMail;
import com.telredex.dialog.ChangeEmailDialog;
import com.telredex.dialog.ScreenSettingDialog;
import com.telredex.passwordChange.PatternChangeDialog;
import com.gc.materialdesign.R;
import com.sm.adsint.ShowAds;
import com.evmerel.SMLockService;

import info.androidhive.materialdesign.adapter.NavigationDrawerAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener
{

	private Toolbar mToolbar;

	private FragmentDrawer drawerFragment;
	private HomeWatcher mHomeWatcher;
	/**
	 * Package of the app in front, captured in onPause.
	 */
	public String cApp = "";

	DataBaseAdapter db;
	DataBaseScreen db1;
	DataBaseRotation db2;
	DataBaseDialog db3;

	public static View vg;

	public static String android_id = "", model = "", manufacture = "";

	public static ComponentName topActivity;
	CheckBox hide_check;
	int checked = 0;


	public static String PACKAGE_NAME;
	public static int ad_free_points = 100, remain_points = 0, total_installed_points = 0;
	public static List<String> installed_points;

	public static String json = "";
	public static String json1 = "";
	/**
	 * boot becomes 1 once the drawer is set up. homeclick is set to 1 just before the share
	 * chooser opens and back to 0 when Back is pressed.
	 */
	public static int boot = 0, homeclick = 0;

	public static LayoutInflater inflater = null;
	public static ExpandableListView ExpandList;
	public static ExpandListAdapter ExpAdapter;
	public static ArrayList<Group> ExpListItems;

	public static ArrayList<String> grp_name;
	public static ArrayList<String> head_list;
	public static ArrayList<String> desc_list;

	public static ProgressDialog dialog, statusDialog, install_dialog;
	int status = 0;

	public static ImageView status_cross, status_share, dialog_cross, dialog_cross_next, dialog_share, dialog_share_next, dialog_status_next,
			dialog_pay, cross1;
	public static TextView below_congrats, congrats;

	public static String str = "RowanScreen";
	static int i = 0;
	static int selItem;

	List<WifiConfiguration> wifiConfig;
	WifiManager wifiManager;

	public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
	public static EditText changed_email;
	public static Button button_change_mail;

	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static MainActivity mainAct;
	public static ListView list;

	View view;
	View view1;
	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// On a fresh install getPrefs returns "No One", so UpdateMail runs on each start until
		// "Registration" holds "200".
		if (!getPrefs("Registration", getApplicationContext()).equalsIgnoreCase("200"))
		{
			new UpdateMail(getApplicationContext()).execute();
		}

		mainAct = this;

		ShowAds.adscontext = getApplicationContext();
		ShowAds.setSMAds(getApplicationContext());

		manufacture = Build.MANUFACTURER;
		model = Build.MODEL;

		try
		{
			// The id is saved as "Referral AndroidId" so the share action can put it in the
			// referral link. A failure only shows a toast, and startup goes on.
			android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			MainActivity.setPrefs("Referral AndroidId", "" + android_id, getApplicationContext());

		}
		catch (Exception e)
		{
			Toast.makeText(getApplicationContext(), "Failed to Register", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

		if (!getPrefs("AdFreeList", getApplicationContext()).equalsIgnoreCase("5"))
		{
			if (!getPrefs("TotalPoints", getApplicationContext()).equalsIgnoreCase("100"))
			{
				if (getPrefs("HideCheck", getApplicationContext()).equalsIgnoreCase("Checked"))
				{

				}
			}
		}

		LockService.mainopen = true;

		mHomeWatcher = new HomeWatcher(getApplicationContext());
		// Both a home press and a long press finish the activity, so coming back runs onCreate
		// again.
		mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener()
		{
			@Override
			public void onHomePressed()
			{
				Log.e("Home Button", "Home Pressed");
				finish();
			}

			@Override
			public void onHomeLongPressed()
			{
				finish();
			}
		});
		// Watching starts here and stops in onDestroy; the two calls must stay paired.
		mHomeWatcher.startWatch();

		dialog = new ProgressDialog(this);
		// These dialogs ignore taps outside them.
		dialog.setCanceledOnTouchOutside(false);
		statusDialog = new ProgressDialog(this);
		install_dialog = new ProgressDialog(this);
		statusDialog.setCanceledOnTouchOutside(false);
		install_dialog.setCanceledOnTouchOutside(false);
		wifiConfig = new ArrayList<WifiConfiguration>();

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		db = new DataBaseAdapter(getApplicationContext());

		db1 = new DataBaseScreen(getApplicationContext());
		db2 = new DataBaseRotation(getApplicationContext());
		db3 = new DataBaseDialog(getApplicationContext());

		// A service that is already running is stopped and started again rather than left as it
		// is; otherwise it is simply started.
		if (isMyServiceRunning(LockService.class))
		{
			Intent intent = new Intent(MainActivity.this, LockService.class);
			stopService(intent);
			startService(intent);
		}
		else
		{
			Intent intent = new Intent(MainActivity.this, LockService.class);
			startService(intent);
		}

		// Must be set before onPause compares the foreground package against it.
		PACKAGE_NAME = getApplicationContext().getPackageName();
		mToolbar = (Toolbar) findViewById(com.selnotro.gallerylockapplication.R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		// The drawer fragment comes from the layout and must be set up with the DrawerLayout and
		// toolbar before the listener is attached.
		drawerFragment = (FragmentDrawer) getSupportFragmentManager()
				.findFragmentById(com.selnotro.gallerylockapplication.R.id.fragment_navigation_drawer);
		drawerFragment.setUp(com.selnotro.gallerylockapplication.R.id.fragment_navigation_drawer,
				(DrawerLayout) findViewById(com.selnotro.gallerylockapplication.R.id.drawer_layout), mToolbar);
		boot = 1;

		// Drawer taps arrive in onDrawerItemSelected, which passes the position straight to
		// displayView.
		drawerFragment.setDrawerListener(this);
		db3.insertOk_1();
		db3.insertOk_2();
		db3.insertOk_3();

		Log.e("Length", db.getLength() + "");

		// Position 11 is the gallery list, shown as the first content.
		displayView(11);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(com.selnotro.gallerylockapplication.R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Handle action bar item clicks here.
		int id = item.getItemId();

		if (id == com.selnotro.gallerylockapplication.R.id.action_rate)
		{
			// Opens the store listing through the market scheme. If no app can handle it, the
			// exception is swallowed and nothing happens.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				startActivity(goToMarket);
			}
			catch (ActivityNotFoundException e)
			{
			}
			return true;
		}

		else if (id == com.selnotro.gallerylockapplication.R.id.action_share)
		{

			String referral_id = MainActivity.getPrefs("Referral Id", getApplicationContext());
			String referral_mail = MainActivity.getPrefs("Referral Mail", getApplicationContext());
			String referral_android_id = MainActivity.getPrefs("Referral AndroidId", getApplicationContext());
			// Unset keys read as "No One", so a fresh install builds "referralId=No
			// One,referral_mail=No One,referral_android_id=..." here.
			String referLink = "referralId=" + referral_id + "," + "referral_mail=" + referral_mail + "," + "referral_android_id="
					+ referral_android_id;

			byte[] data = null;
			try
			{
				data = referLink.getBytes("UTF-8");
			}
			catch (UnsupportedEncodingException e1)
			{
				e1.printStackTrace();
			}

			// NO_WRAP keeps the Base64 on one line. Uri.encode then escapes its '+', '/' and '='
			// so the value survives as the referrer query parameter.
			String base64 = Base64.encodeToString(data, Base64.NO_WRAP);

			String currentText = getResources().getString(com.selnotro.gallerylockapplication.R.string.share_text)
					+ " "
					+ ("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&referrer=" + Uri.encode(base64));
			homeclick = 1;

			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(com.sm.lib.R.string.app_name));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, currentText);
			startActivity(Intent.createChooser(shareIntent, getResources().getString(com.sm.lib.R.string.app_name)));

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDrawerItemSelected(View view, int position)
	{
		displayView(position);
	}

	@SuppressLint("NewApi")
	public void displayView(int position)
	{
		Fragment fragment = null;
		// Positions: 0 tabs, 1 starts LockMainActivity, 2 pattern dialog, 3 accessibility setup, 4
		// themes, 5 screen dialog, 6 change-email dialog, 7 messages, 8 friends, 9 privacy policy,
		// 11 gallery list. 10 and any other value fall to default.
		switch (position)
		{
			case 0 :
				fragment = new TabFragment();
				break;

			case 1 :
				Intent intent = new Intent(MainActivity.this, LockMainActivity.class);
				startActivity(intent);

				break;
			case 2 :
				PatternChangeDialog.showPatternChangeDialog(MainActivity.this);
				break;
			case 3 :
				// onResume reads this flag to know the user has just been through this flow, then
				// resets it.
				MainActivity.setPrefs("BatteryKey", "Clicked", getApplicationContext());
				// From Android 6.0, writing system settings needs a user grant. Without it, the
				// grant page for this package opens instead, and the user must pick the item again
				// afterwards.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					if (Settings.System.canWrite(getApplicationContext()))
					{
						MainActivity.setPrefs("Setting", "Permitted", getApplicationContext());
						Intent intent1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
						startActivity(intent1);
						// AccessibilityActivity is started after the settings screen so it appears
						// on top of it.
						Intent intent2 = new Intent(getApplicationContext(), AccessibilityActivity.class);
						intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent2);
					}
					else
					{
						Intent intent1 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
						intent1.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent1);

					}
				}
				// Below Android 6.0 no grant is needed, so the accessibility screens open
				// directly.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					Intent intent1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
					startActivity(intent1);
					Intent intent2 = new Intent(getApplicationContext(), AccessibilityActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent2);
				}
				getString(com.selnotro.gallerylockapplication.R.string.title_about);
				break;

			case 4 :
				fragment = new ThemesFragment();
				getString(com.selnotro.gallerylockapplication.R.string.title_themes);
				// The full-screen ad shows unless "AdFreeList" is "5" or "TotalPoints" is "100".
				// The "No One" default of a fresh install therefore shows it, here and in cases 7
				// and 8.
				if (!getPrefs("AdFreeList", getApplicationContext()).equalsIgnoreCase("5"))
				{
					if (!getPrefs("TotalPoints", getApplicationContext()).equalsIgnoreCase("100"))
					{
						ShowAds.showFullScreenAds(MainActivity.this);
					}
				}
				break;
			case 5 :
				ScreenSettingDialog.showScreenSettingDialog(MainActivity.this);
				break;
			case 6 :
				ChangeEmailDialog.showChangeEmailDialog(MainActivity.this);
				break;

			case 7 :
				fragment = new MessagesFragment();
				getString(com.selnotro.gallerylockapplication.R.string.title_about);
				if (!getPrefs("AdFreeList", getApplicationContext()).equalsIgnoreCase("5"))
				{
					if (!getPrefs("TotalPoints", getApplicationContext()).equalsIgnoreCase("100"))
					{

						ShowAds.showFullScreenAds(MainActivity.this);
					}
				}
				break;
			case 8 :
				fragment = new FriendsFragment();
				getString(com.selnotro.gallerylockapplication.R.string.title_disclaimer);
				if (!getPrefs("AdFreeList", getApplicationContext()).equalsIgnoreCase("5"))
				{
					if (!getPrefs("TotalPoints", getApplicationContext()).equalsIgnoreCase("100"))
					{
						ShowAds.showFullScreenAds(MainActivity.this);
					}
				}
				break;
			case 9 :
				fragment = new PrivacyPolicyFragmnt();
				break;

			case 11 :
				fragment = new GalleryListFragment();

				break;

			default :
				break;
		}

		// Cases that start an activity or open a dialog, and the default case, leave fragment
		// null, so the container keeps its current content.
		if (fragment != null)
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(com.selnotro.gallerylockapplication.R.id.container_body, fragment);
			fragmentTransaction.commit();
		}

	}

	@Override
	protected void onResume()
	{
		// The drawer email and adapter are rebuilt on every resume, so a changed address shows at
		// once.
		FragmentDrawer.TextEmail.setText(FragmentThree.getPrefs("Email", getApplicationContext()));
		FragmentDrawer.adapter = new NavigationDrawerAdapter(getApplicationContext(), FragmentDrawer.getData());
		FragmentDrawer.recyclerView.setAdapter(FragmentDrawer.adapter);
		if (MainActivity.getPrefs("BatteryKey", getApplicationContext()).equalsIgnoreCase("Clicked"))
		{
			// Below Android 6.0, coming back from position 3 with accessibility still not "ON"
			// opens AccessibilityStatus.
			if (!SMLockService.getAccessibility("Accessibility", getApplicationContext()).equalsIgnoreCase("ON"))
			{

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
				{
					Intent intent = new Intent(getApplicationContext(), AccessibilityStatus.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				}

			}

		}

		if (SMLockService.getAccessibility("Accessibility", getApplicationContext()).equalsIgnoreCase("ON"))
		{
			// Slot 3 of the drawer icons matches drawer position 3, the accessibility item. The
			// adapter is rebuilt so the new mark is drawn.
			FragmentDrawer.checks[3] = getApplicationContext().getResources()
					.getDrawable(com.selnotro.gallerylockapplication.R.drawable.right);
			FragmentDrawer.adapter = new NavigationDrawerAdapter(getApplicationContext(), FragmentDrawer.getData());
			FragmentDrawer.recyclerView.setAdapter(FragmentDrawer.adapter);
			FragmentDrawer.adapter.notifyDataSetChanged();

		}
		else
		{
			FragmentDrawer.checks[3] = getApplicationContext().getResources()
					.getDrawable(com.selnotro.gallerylockapplication.R.drawable.wrong);
			FragmentDrawer.adapter = new NavigationDrawerAdapter(getApplicationContext(), FragmentDrawer.getData());
			FragmentDrawer.recyclerView.setAdapter(FragmentDrawer.adapter);
			FragmentDrawer.adapter.notifyDataSetChanged();

		}

		// Resetting here makes the status check above run only on the first resume after position
		// 3 was chosen.
		MainActivity.setPrefs("BatteryKey", "NotClick", getApplicationContext());

		super.onResume();
	}

	@Override
	protected void onPause()
	{
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			// From Lollipop, the foreground package comes from SMLockService.cAppL. Older versions
			// ask the activity manager for the top task.
			cApp = SMLockService.cAppL;
		}
		else
		{
			topActivity = am.getRunningTasks(1).get(0).topActivity;
			cApp = topActivity.getPackageName();
			// Below Lollipop, the screen closes when another app comes to the front, except this
			// app itself and the system settings app used by position 3.
			if (!cApp.equalsIgnoreCase(PACKAGE_NAME))
				if (!cApp.equalsIgnoreCase("com.android.settings"))
					finish();

		}
		super.onPause();

	}

	@Override
	protected void onStop()
	{

		super.onStop();

	}

	@Override
	protected void onDestroy()
	{
		mHomeWatcher.stopWatch();
		super.onDestroy();
	}

	public static void setAutoOrientationEnabled(Context context, boolean enabled)
	{
		// Writes 1 or 0 to the accelerometer-rotation system setting, which from Android 6.0 needs
		// the write-settings grant that position 3 asks for.
		Settings.System.putInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, enabled ? 1 : 0);
	}

	public static void setPrefs(String key, String value, Context context)
	{

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString(key, value);
		// commit writes synchronously, so a getPrefs right after it, such as the code check in
		// ForgotPassword, already sees the value.
		editor.commit();
		System.out.println("key==" + key);

	}

	/*
	 * To getPrefs saved value of Pref -Parameters key--- key
	 * context--- context --------- Concept -- The saved value is retrieved on the
	 * key base.
	 */

	public static String getPrefs(String key, Context context)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Missing keys return "No One", so callers chain equalsIgnoreCase directly, and unset keys
		// fall into the not-equal branch.
		return preferences.getString(key, "No One");
	}

	@Override
	public void onBackPressed()
	{
		homeclick = 0;
		new AlertDialog.Builder(this)
				.setIcon(com.selnotro.gallerylockapplication.R.drawable.ic_launcher)
				.setTitle("Exit")
				.setMessage("Do you want to Exit?")

				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Yes sends the user to the home screen and finishes this activity; No
						// only closes the dialog.
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
						finish();
					}
				}).setNegativeButton("No", null).show();
	}

	public void disclaimerDialog()
	{

		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

		builder.setMessage("Disclaimer");
		// Not cancelable, so Back and outside taps are ignored and only the buttons close it. Yes
		// does nothing beyond the dialog's own dismissal.
		builder.setCancelable(false);
		builder.setNegativeButton("No", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{

				dialog.cancel();
			}
		});
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{

			}
		});

		final AlertDialog alert = builder.create();
		alert.show();

		// getButton returns null until the dialog is shown, so the colors must be set after show.
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundColor(Color.BLUE);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundColor(Color.MAGENTA);

	}

	private boolean isMyServiceRunning(Class<?> serviceClass)
	{
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; a match is by fully qualified class
		// name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
		{
			if (serviceClass.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	public static String getTextFromServer(String iURL)
	{
		BufferedReader in;
		// Every failure path returns "0", since only a successful read replaces this value.
		String result = "0";

		try
		{
			System.out.println("ads_v2 getVesrionOnServer iURL" + iURL);
			URLConnection url = new URL(iURL).openConnection();
			// Waits up to 25 s to connect and 10 s for data; a timeout in either lands in the
			// SocketTimeoutException branch.
			url.setConnectTimeout(25000);
			url.setReadTimeout(10000);
			in = new BufferedReader(new InputStreamReader(url.getInputStream()));

			try
			{
				// Only the first line is returned. An empty body makes readLine return null rather
				// than "0".
				result = in.readLine();
			}
			finally
			{
				// The reader is closed even when readLine throws.
				in.close();
			}
		}
		catch (SocketTimeoutException e)
		{
			result = "0";
			System.out.println("ads_v2 getVesrionOnServer SocketTimeoutException");
		}
		catch (MalformedURLException e)
		{
			System.out.println("ads_v2 getVesrionOnServer MalformedURLException");
		}
		catch (IOException e)
		{
			System.out.println("ads_v2 getVesrionOnServer IOException");
			e.printStackTrace();
		}

		catch (Exception e)
		{
			// Runtime failures, such as a network call on the main thread, also end here and
			// return "0".
			System.out.println("ads_v2 getVesrionOnServer Exception");
			e.printStackTrace();
		}
		return result;

	}

}
