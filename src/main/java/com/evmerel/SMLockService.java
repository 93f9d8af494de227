/*
 * Runs as an accessibility service that reacts to each foreground-window change with three per-app
 * policies. Apps in the app-lock table get a lock screen when not yet authenticated. Apps in the
 * screen table get a chosen screen-off timeout, and other apps get 90 seconds. Apps in the
 * rotation table have auto-rotate switched off, and it is switched back when another app comes
 * forward. The static fields mPackageName, openscreen and LockService.isAuthenticated are shared
 * with the lock screens, and orientationChanged carries rotation state from one event to the next.
 * Connecting and unbinding record the "Accessibility" preference, show AccessibilityStatus, and
 * restart LockService when it is already running.
 */
package com.evmerel;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;

import com.applock.mainlibs.LockService;
import com.applock.mainlibs.SettingUtils;
import com.applock.passwordset.AppLockPattern;
import com.applock.passwordset.KnockLockLogin;
import com.applock.passwordset.LockLoginScreen;
import com.selnotro.gallerylockapplication.R;

import info.androidhive.materialdesign.activity.AccessibilityStatus;
import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.DataBaseRotation;
import info.androidhive.materialdesign.activity.DataBaseScreen;
import info.androidhive.materialdesign.activity.FragmentDrawer;
import info.androidhive.materialdesign.activity.MainActivity;
import info.androidhive.materialdesign.adapter.NavigationDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SMLockService extends AccessibilityService {

    /**
     * Package of the last app this service acted on. It stops a second lock screen from opening
     * for the same app on repeated events, and it is reset whenever a different app without a lock
     * comes forward.
     */
    public static String mPackageName;
    Drawable lock_screen_icon;
    Bitmap lock_app_icon;
    String lock_app_name;
    /**
     * True only while this service has turned auto-rotate off for a rotation-locked app. It tells
     * a later event for another app that the setting must be restored.
     */
    static String statusText;
    public static int UninstallCount;
    public static boolean isReadyToUninstall;
    static boolean orientationChanged;
    static boolean autoRotateEnabled;
    /**
     * Set true when a locked app triggers the lock screen, and false when an app without a lock
     * comes forward.
     */
    public static boolean openscreen=false;
    /**
     * Package name from the most recent handled event. It keeps its initial text until the first
     * event arrives.
     */
    public static String cAppL="JSD";
    public static int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    Button btn;


    @SuppressLint("InlinedApi")
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();

        // Any exception during setup is caught and ignored, so the steps after the failing one do
        // not run.
        try{
            db = new DataBaseAdapter(getApplicationContext());
            // Stores "ON" under the "Accessibility" key, which getAccessibility reads back.
            // onUnbind writes "OFF".
            setAccessibility("Accessibility","ON",getApplicationContext());

            Intent alpsIntent = new Intent(getApplicationContext(),
                    AccessibilityStatus.class);
            alpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(alpsIntent);

            orientationChanged = false;
            AccessibilityServiceInfo info = new AccessibilityServiceInfo();
            // Gives drawer entry index 3 the "right" drawable, then rebuilds and refreshes the
            // drawer adapter from FragmentDrawer.getData() so the drawer shows that icon.
            FragmentDrawer.checks[3] = getApplicationContext().getResources().getDrawable(R.drawable.right);
            FragmentDrawer.adapter = new NavigationDrawerAdapter(getApplicationContext(), FragmentDrawer.getData());
            FragmentDrawer.adapter.notifyDataSetChanged();

            // Set the type of events that this service wants to listen to.  Others
            // won't be passed to this service.
            info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;

            // Set the type of feedback your service will provide.
            info.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN|
                    AccessibilityServiceInfo.FEEDBACK_HAPTIC|
                    AccessibilityServiceInfo.FEEDBACK_AUDIBLE;

            // Events of the same type reach this service at most once every 100 ms.
            info.notificationTimeout = 100;

            this.setServiceInfo(info);

            // LockService is stopped and then started again only when it is already running, so a
            // LockService that is not running stays stopped.
            if(isMyServiceRunning(LockService.class))
            {
                Intent serviceIntent= new Intent(getApplicationContext(),LockService.class);
                stopService(serviceIntent);
                startService(serviceIntent);
            }

        }
        catch(Exception ex){}
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
         // Both window-change types go through the same handling. The package of the window that
         // came forward is the key for all three lookups.
         if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED || event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
             cAppL=event.getPackageName().toString();
             System.out.println("Animesh EventAccessibility");
             // The three table helpers are created again on every event, so a lookup never uses a
             // helper from an earlier event.
             db = new DataBaseAdapter(getApplicationContext());
             db1 = new DataBaseScreen(getApplicationContext());
             db2 = new DataBaseRotation(getApplicationContext());

             // Reads the system auto-rotate flag fresh on each event, with 0 (off) as the default.
             // The rotation logic below compares this live value with orientationChanged.
             int setting = android.provider.Settings.System.getInt(
                     getContentResolver(),
                     Settings.System.ACCELEROMETER_ROTATION, 0);
             if (setting == 1) {
                 autoRotateEnabled = true;
             } else {
                 autoRotateEnabled = false;
             }
             String runningApp = event.getPackageName().toString();

             // Each list holds the package's row from its table and is empty when the package is
             // not listed, so contains(runningApp) serves as the membership test.
             List<String> appLockselected = new ArrayList<String>(db.getSelectPackageApp(runningApp));
             List<String> screenLockselected = new ArrayList<String>(db1.getSelectPackageApp(runningApp));
             List<String> rotationLockselected = new ArrayList<String>(db2.getSelectPackageApp(runningApp));
             System.out.println("AppLockselected" + appLockselected + runningApp + LockService.isAuthenticated);
             System.out.println("Animesh Accessibility Event");

             // The lock screen opens only when three things hold: the package is locked,
             // LockService has not marked the user authenticated, and the package is not the one
             // already handled. Repeated events from an app whose lock screen is already open
             // therefore do nothing.
             if (appLockselected.contains(runningApp)
                     && LockService.isAuthenticated == false && !runningApp.equalsIgnoreCase(mPackageName)) {

                 try {
                     lock_screen_icon = getPackageManager()
                             .getApplicationIcon(runningApp);
                     ApplicationInfo ai;
                     ai = getApplicationContext().getPackageManager()
                             .getApplicationInfo(runningApp, 0);
                     lock_app_name = "" + getPackageManager().getApplicationLabel(ai);
                     if (lock_screen_icon instanceof BitmapDrawable) {
                         lock_app_icon = ((BitmapDrawable) lock_screen_icon).getBitmap();
                     } else {
                         // Adaptive and other icons are drawn into a bitmap of their own size.
                         lock_app_icon = Bitmap.createBitmap(lock_screen_icon.getIntrinsicWidth(),
                                 lock_screen_icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                         Canvas canvas = new Canvas(lock_app_icon);
                         lock_screen_icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                         lock_screen_icon.draw(canvas);
                     }

                 } catch (PackageManager.NameNotFoundException e) {
                     // If the package cannot be resolved, the rest of this event is skipped,
                     // including the screen-timeout and rotation steps.
                     return;
                 }
                 // The "LockType" preference picks the lock screen. "Password" and "No One" open
                 // LockLoginScreen, "Pattern" opens AppLockPattern, and "KnockLock" opens
                 // KnockLockLogin. The values differ, so at most one of the three blocks starts an
                 // activity. Each screen receives the app's icon bitmap and label.
                 if (MainActivity.getPrefs("LockType", getApplicationContext())
                         .equalsIgnoreCase("Password") || MainActivity.getPrefs("LockType", getApplicationContext())
                         .equalsIgnoreCase("No One")) {
                     // Move to Password Lock
                     Intent mIntent = new Intent(getApplicationContext(),
                             LockLoginScreen.class);
                     mIntent.putExtra("LockScreenAppIcon",
                             lock_app_icon);
                     mIntent.putExtra("LockAppName", lock_app_name);
                     // The flags start the screen in a fresh task and keep it out of recents.
                     // CLEAR_TASK works only together with NEW_TASK.
                     mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                             | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     getApplicationContext().startActivity(mIntent);
                 }
                 if (MainActivity.getPrefs("LockType", getApplicationContext())
                         .equalsIgnoreCase("Pattern")) {
                     //Move to Pattern Lock
                     Intent mIntent = new Intent(getApplicationContext(),
                             AppLockPattern.class);
                     mIntent.putExtra("LockScreenAppIcon",
                             lock_app_icon);
                     mIntent.putExtra("LockAppName", lock_app_name);
                     mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                             | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     getApplicationContext().startActivity(mIntent);
                 }
                 if (MainActivity.getPrefs("LockType", getApplicationContext())
                         .equalsIgnoreCase("KnockLock")) {
                     // Move to Knock Lock
                     Intent mIntent = new Intent(getApplicationContext(),
                             KnockLockLogin.class);
                     mIntent.putExtra("LockScreenAppIcon",
                             lock_app_icon);
                     mIntent.putExtra("LockAppName", lock_app_name);
                     mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                             | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     getApplicationContext().startActivity(mIntent);
                 }
                 // Recorded even when "LockType" matches none of the three values, so later events
                 // for this package do not retry.
                 mPackageName = event.getPackageName().toString();
                 openscreen=true;
             }

             // When an app without a lock comes forward, "Authentication" is stored as "Yes". If
             // the app is MainActivity.PACKAGE_NAME, the user counts as authenticated. Any other
             // such app resets authentication and becomes mPackageName, so the next locked app
             // asks again.
             if (!appLockselected.contains(runningApp)) {
                 setAuthentication("Authentication", "Yes", getApplicationContext());
                 if (event.getPackageName().toString().equalsIgnoreCase(MainActivity.PACKAGE_NAME)) {
                     LockService.isAuthenticated = true;
                 }
                 else
                 {
                     mPackageName = event.getPackageName().toString();
                     LockService.isAuthenticated = false;
                 }
                 openscreen=false;
             }
             if (screenLockselected.contains(runningApp)) {
                 String runApp = event.getPackageName().toString();
                 Log.w("Animesh10", runApp + "");
                 // Maps the saved "Selected Value" to milliseconds. For example, "5 Minute" gives
                 // 5 * 60 * 1000 = 300000. An unrecognised value leaves the timeout unchanged.
                 if (SettingUtils.getData("Selected Value", getApplicationContext())
                         .equalsIgnoreCase("1 Minute")) {
                     Settings.System.putInt(getContentResolver(),
                             Settings.System.SCREEN_OFF_TIMEOUT, 1 * 60 * 1000);
                 } else if (SettingUtils.getData("Selected Value",
                         getApplicationContext()).equalsIgnoreCase(
                         "5 Minute")) {
                     Settings.System.putInt(getContentResolver(),
                             Settings.System.SCREEN_OFF_TIMEOUT, 5 * 60 * 1000);
                 } else if (SettingUtils.getData("Selected Value",
                         getApplicationContext()).equalsIgnoreCase(
                         "10 Minute")) {
                     Settings.System.putInt(getContentResolver(),
                             Settings.System.SCREEN_OFF_TIMEOUT, 10 * 60 * 1000);
                 } else if (SettingUtils.getData("Selected Value",
                         getApplicationContext()).equalsIgnoreCase(
                         "15 Minute")) {
                     Settings.System.putInt(getContentResolver(),
                             Settings.System.SCREEN_OFF_TIMEOUT, 15 * 60 * 1000);
                 } else if (SettingUtils.getData("Selected Value",
                         getApplicationContext()).equalsIgnoreCase(
                         "30 Minute")) {
                     Settings.System.putInt(getContentResolver(),
                             Settings.System.SCREEN_OFF_TIMEOUT, 30 * 60 * 1000);
                 }
             }
             // Every app not in the screen table gets a fixed 90000 ms (90 s) timeout, which
             // replaces any value set for a listed app.
             if (!screenLockselected.contains(runningApp)) {
                 Settings.System.putInt(getContentResolver(),
                         Settings.System.SCREEN_OFF_TIMEOUT, 90000);
             }

             if (rotationLockselected.contains(runningApp)) {

                 // Auto-rotate is turned off only when it is currently on, and the flag records
                 // that this service made the change.
                 if (autoRotateEnabled) {
                     MainActivity.setAutoOrientationEnabled(
                             getApplicationContext(), false);
                     orientationChanged = true;
                 }
             }
             if (!rotationLockselected.contains(runningApp)) {
                 String runApp = event.getPackageName().toString();
                 Log.w("Animesh12", runApp + "");
                 // Restores auto-rotate once after leaving a rotation-locked app. If the live
                 // setting reads off, as this service left it, auto-rotate is turned on. If it
                 // reads on, auto-rotate is turned off. Clearing the flag stops the same restore
                 // from running again on the next event.
                 if (orientationChanged) {
                     if (!autoRotateEnabled) {
                         MainActivity.setAutoOrientationEnabled(
                                 getApplicationContext(), true);
                     } else {
                         MainActivity.setAutoOrientationEnabled(
                                 getApplicationContext(), false);
                     }
                     orientationChanged = false;
                 }
             }


         }
    }




    @Override
    public void onInterrupt() {
    }

    /**
     * Returns its argument unchanged.
     */
    public static String newAppLaunched(String pk) {
        return pk;
    }

    /**
     * Stores the value under the given key in the default shared preferences. commit() writes
     * synchronously before this method returns.
     */
    public static void setAuthentication(String key, String value,
                                         Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Get Data from preferences
    public static String getAuthentication(String key, Context mContext) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        // An unset key reads as "Yes".
        String result = preferences.getString(key, "Yes");
        return result;
    }

    /**
     * Maps an event type to the name of its AccessibilityEvent constant. Types without a case, and
     * combined flags, return "default". For example, TYPE_VIEW_CLICKED returns
     * "TYPE_VIEW_CLICKED".
     */
    public String getEventType(AccessibilityEvent event) {

        String eventType="default";

    switch (event.getEventType()) {

        case AccessibilityEvent.TYPE_ANNOUNCEMENT: {

            eventType="TYPE_ANNOUNCEMENT";

            break;
        }

        case AccessibilityEvent.TYPE_GESTURE_DETECTION_END: {

            eventType="TYPE_GESTURE_DETECTION_END";

            break;
        }

        case AccessibilityEvent.TYPE_GESTURE_DETECTION_START: {

            eventType="TYPE_GESTURE_DETECTION_START";

            break;
        }

        case AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED: {

            eventType="TYPE_NOTIFICATION_STATE_CHANGED";

            break;
        }

        case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END: {

            eventType="TYPE_TOUCH_EXPLORATION_GESTURE_END";

            break;
        }

        case AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START: {

            eventType="TYPE_TOUCH_EXPLORATION_GESTURE_START";

            break;
        }

        case AccessibilityEvent.TYPE_TOUCH_INTERACTION_END: {

            eventType="TYPE_TOUCH_INTERACTION_END";

            break;
        }

        case AccessibilityEvent.TYPE_TOUCH_INTERACTION_START: {

            eventType="TYPE_TOUCH_INTERACTION_START";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_CLICKED: {

            eventType="TYPE_VIEW_CLICKED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_FOCUSED: {

            eventType="TYPE_VIEW_FOCUSED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_HOVER_ENTER: {

            eventType="TYPE_VIEW_HOVER_ENTER";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_HOVER_EXIT: {

            eventType="TYPE_VIEW_HOVER_EXIT";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_LONG_CLICKED: {

            eventType="TYPE_VIEW_LONG_CLICKED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_SCROLLED: {

            eventType="TYPE_VIEW_SCROLLED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_SELECTED: {

            eventType="TYPE_VIEW_SELECTED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED: {

            eventType="TYPE_VIEW_TEXT_CHANGED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED: {

            eventType="TYPE_VIEW_TEXT_SELECTION_CHANGED";

            break;
        }

        case AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY: {

            eventType="TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY";

            break;
        }

        case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED: {

            eventType="TYPE_WINDOW_STATE_CHANGED";

            break;
        }

        case AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED: {

            eventType="TYPE_WINDOW_CONTENT_CHANGED";

            break;
        }

        case AccessibilityEvent.TYPE_WINDOWS_CHANGED: {

            eventType="TYPE_WINDOWS_CHANGED";

            break;
        }
    }
        return eventType;
    }


    /**
     * Table helpers for the screen, app-lock and rotation lists. onAccessibilityEvent sets all
     * three on each handled event, and onServiceConnected also sets db.
     */
    DataBaseScreen db1;
    DataBaseAdapter db;
    DataBaseRotation db2;

    /**
     * Undoes the connect-time state: it writes "OFF", shows the status screen, and restarts
     * LockService if it is running. It then returns the superclass result.
     */
    @Override
    public boolean onUnbind(Intent intent) {

        setAccessibility("Accessibility","OFF",getApplicationContext());
        Intent alpsIntent = new Intent(getApplicationContext(),
                AccessibilityStatus.class);
        alpsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(alpsIntent);
        if(isMyServiceRunning(LockService.class))
        {
            Intent serviceIntent= new Intent(getApplicationContext(),LockService.class);
            stopService(serviceIntent);
            startService(serviceIntent);
        }
        return super.onUnbind(intent);
    }

    public static void setAccessibility(String key, String value,
                                        Context mContext) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Get Data from preferences
    public static String getAccessibility(String key, Context mContext) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        // Returns "Nothing" when the key has never been written.
        String result = preferences.getString(key, "Nothing");
        return result;
    }
    /**
     * Returns true as soon as a running service's class name equals the given class's fully
     * qualified name. Integer.MAX_VALUE asks for the whole list of running services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
            {
                return true;
            }
        }
        return false;
    }

}
