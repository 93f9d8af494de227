/*
 * Broadcast receiver that, on each broadcast, starts the lock service, records whether its
 * accessibility service is enabled, migrates older lock settings into the app database once, and
 * stores three referral values parsed from the intent. onReceive drives every step in turn.
 * setPackages fills the package lists that setPreviousLock later writes through the
 * DataBaseAdapter. setPreviousAppData first maps older preference keys onto the status keys that
 * setPreviousLock reads. State is shared through the instance fields and through preferences read
 * and written by the MainActivity, LoginScreen and SMLockService helpers.
 */
package com.rentania.applock.tracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.applock.mainlibs.LockService;
import com.sm.numriclock.FragmentTwo;
import com.example.gallerylockapplication.LoginScreen;
import com.google.android.gms.tagmanager.InstallReferrerReceiver;
import com.evmerel.SMLockService;

import info.androidhive.materialdesign.activity.DataBaseAdapter;
import info.androidhive.materialdesign.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tracking extends BroadcastReceiver {

    /**
     * Package names of activities that can view images, filled by setPackages in the same order as
     * imageApps, so index i of both lists refers to the same activity.
     */
    public List<String> imagePacks;
    public List<String> messages_pack;
    public List<String> facebook_pack;
    /**
     * Display labels paired index-for-index with imagePacks; setPreviousLock relies on both lists
     * having equal length.
     */
    public List<String> imageApps;
    /**
     * Created anew in each onReceive; setPreviousLock writes through it, so it must be set before
     * that call.
     */
    DataBaseAdapter db;


    @SuppressWarnings("unused")
    @Override
    public void onReceive(final Context context, Intent intent) {

        // Every step below runs inside one try whose catch is empty, so any exception, such as a
        // malformed referral, silently ends processing and skips the remaining steps.
        try {

            Intent intent2 = new Intent(context, LockService.class);
            context.startService(intent2);
            // Called for its side effect: when the service is listed as enabled it stores
            // Accessibility=ON, which the Lollipop branch below reads. The boolean result is
            // discarded.
            isAccessibilitySettingsOn(context);

            db = new DataBaseAdapter(context);

            // The lists are recreated on every broadcast, so entries from an earlier broadcast are
            // not carried over before setPackages refills them.
            imagePacks = new ArrayList<String>();
            messages_pack = new ArrayList<String>();
            facebook_pack = new ArrayList<String>();
            imageApps = new ArrayList<String>();

            setPackages(context);


            // Copies the value returned by check_data_already_saveornot into the
            // confirmed-password preference unless it equals NotConfirm, ignoring case.
            if (!LoginScreen.check_data_already_saveornot(context).equalsIgnoreCase("NotConfirm")) {
                FragmentTwo.setConfirmedPassword("ConfirmedPassword", LoginScreen.check_data_already_saveornot(context), context);
            }

            // Migrate the previous app settings once; on Lollipop and above only when accessibility is on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (SMLockService.getAccessibility("Accessibility", context).equalsIgnoreCase("ON")) {

                    // The FirstAppData23 flag makes the migration run once. setPreviousAppData
                    // must run before setPreviousLock, because setPreviousLock reads the status
                    // keys that setPreviousAppData writes, and the flag is set only after both
                    // return.
                    if (!MainActivity.getPrefs("FirstAppData23", context).equalsIgnoreCase("Saved")) {
                        setPreviousAppData(context);
                        setPreviousLock(context);
                        MainActivity.setPrefs("FirstAppData23", "Saved", context);

                    }

                }
            } else {

                if (!MainActivity.getPrefs("FirstAppData23", context).equalsIgnoreCase("Saved")) {
                    setPreviousAppData(context);
                    setPreviousLock(context);
                    MainActivity.setPrefs("FirstAppData23", "Saved", context);

                }


            }

            // The same intent is passed to the tag-manager referrer receiver, so that library also
            // sees the referrer before it is parsed here.
            InstallReferrerReceiver googleReferrerTracking = new InstallReferrerReceiver();
            googleReferrerTracking.onReceive(context, intent);

            // Fall back to a default referrer when none is supplied
            String referral = intent.getStringExtra("referrer");
            if (referral == null) {
                referral = "cmVmZXJyYWxJZD0xMDAwMDAscmVmZXJyYWxfbWFpbD0gc2Vuc2libGVtb2JpbGVAZ21haWwuY29tDQoscmVmZXJyYWxfYW5kcm9pZF9pZD11eHJ0b2k4N2h5NTQ2bmFt";
            }

            // The referrer is expected as Base64 text; invalid Base64 makes decode throw
            // IllegalArgumentException, which the outer catch absorbs.
            byte[] data = android.util.Base64.decode(referral, android.util.Base64.NO_WRAP);

            String textreferral = null;
            try {
                textreferral = new String(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Parsing expects at least three comma-separated key=value parts and keeps only each
            // value. For example, text "id=7,mail=x,aid=y" yields "7", "x" and "y". With fewer
            // than three parts, get throws and nothing is stored.
            List<String> referral_parts = Arrays.asList(textreferral.split(","));
            List<String> data_part1 = Arrays.asList(referral_parts.get(0).split("="));
            List<String> data_part2 = Arrays.asList(referral_parts.get(1).split("="));
            List<String> data_part3 = Arrays.asList(referral_parts.get(2).split("="));

            // Values are saved one at a time, so if a later part has no "=", its get(1) throws
            // after the earlier preferences were already written.
            MainActivity.setPrefs("Reciever Refer Id", "" + data_part1.get(1), context);
            MainActivity.setPrefs("Reciever Refer Mail", "" + data_part2.get(1), context);
            MainActivity.setPrefs("Reciever Refer AndroidId", "" + data_part3.get(1), context);

        } catch (Exception e) {
        }

    }

    /**
     * Translates older preference keys into the status keys read by setPreviousLock. The image
     * setting defaults to "on", so a missing value gives ImageAppStatus=ON. The other three
     * default to "of" and then leave their key unwritten. Only the image status is ever written as
     * OFF; the others are written only when on.
     */
    public void setPreviousAppData(Context context) {

        String img_status = PreferenceManager.getDefaultSharedPreferences(context).getString("Status", "on");
        String Whatapp_status = LoginScreen.GetPrefString("Option2", context, "of");
        String Message_Status = LoginScreen.GetPrefString("SMS_LOcked", context, "of");
        String FaceBook_Status = LoginScreen.GetPrefString("Option1", context, "of");


        if (img_status.equalsIgnoreCase("on")) {
            MainActivity.setPrefs("ImageAppStatus", "ON", context.getApplicationContext());
        } else {
            MainActivity.setPrefs("ImageAppStatus", "OFF", context.getApplicationContext());

        }
        if (Whatapp_status.equalsIgnoreCase("on")) {
            MainActivity.setPrefs("WhatsAppStatus", "ON", context.getApplicationContext());
        }
        if (FaceBook_Status.equalsIgnoreCase("on")) {
            MainActivity.setPrefs("FacebookStatus", "ON", context.getApplicationContext());
        }
        if (Message_Status.equalsIgnoreCase("on")) {
            MainActivity.setPrefs("MessageStatusSt", "ON", context.getApplicationContext());
        }


    }

    public void setPackages(Context context) {

        PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("image/*");

        List<ResolveInfo> act = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (int i = 0; i < act.size(); i++) {
            ResolveInfo PackInfo = act.get(i);
            String AppName = PackInfo.activityInfo.loadLabel(pm).toString();
            String PackageName = PackInfo.activityInfo.packageName;
            imageApps.add(AppName);
            imagePacks.add(PackageName);
        }


        messages_pack.add("com.google.android.apps.messaging");
        messages_pack.add("com.jb.gosms");
        messages_pack.add("com.concentriclivers.mms.com.android.mms");
        messages_pack.add("fr.slvn.mms");
        messages_pack.add("com.android.mms");
        messages_pack.add("com.sonyericsson.conversations");

        facebook_pack.add("com.facebook.lite");
        facebook_pack.add("com.facebook.orca");
        facebook_pack.add("com.facebook.katana");
        facebook_pack.add("com.example.facebook");
        facebook_pack.add("com.facebook.android");

    }

    /**
     * Inserts each package of every enabled group with the value 1. Image apps are inserted unless
     * ImageAppStatus equals OFF, ignoring case, so an unset value also inserts them; the other
     * groups need ON. All packages in a group share one label. If no image viewer was found, that
     * loop inserts nothing.
     */
    public void setPreviousLock(Context context) {

        if (!(MainActivity.getPrefs("ImageAppStatus", context).equalsIgnoreCase("OFF"))) {
            for (int i = 0; i < imageApps.size(); i++) {
                db.insertApp(imageApps.get(i), imagePacks.get(i), 1);
            }
        }

        if (MainActivity.getPrefs("WhatsAppStatus", context).equalsIgnoreCase("ON")) {
            db.insertApp("WhatsApp", "com.whatsapp", 1);
        }
        if (MainActivity.getPrefs("FacebookStatus", context).equalsIgnoreCase("ON")) {
            for (int i = 0; i < facebook_pack.size(); i++) {
                db.insertApp("FaceBook", facebook_pack.get(i), 1);
            }

        }

        if (MainActivity.getPrefs("MessageStatusSt", context).equalsIgnoreCase("ON")) {

            for (int i = 0; i < messages_pack.size(); i++) {
                db.insertApp("Messages", messages_pack.get(i), 1);
            }

        }


    }

    /**
     * Returns true only when accessibility is globally enabled and the colon-separated
     * ENABLED_ACCESSIBILITY_SERVICES setting contains this package's SMLockService as
     * "package/class", compared ignoring case. On a match it also stores Accessibility=ON. It
     * never stores OFF, so a stored ON stays after the service is disabled.
     */
    private boolean isAccessibilitySettingsOn(Context mContext) {
        int accessibilityEnabled = 0;

        String service = mContext.getPackageName() + "/" + SMLockService.class.getCanonicalName();
        try {
            // If the setting is missing, accessibilityEnabled stays 0 and is treated as disabled.
            accessibilityEnabled = Settings.Secure.getInt(
                    mContext.getApplicationContext().getContentResolver(),
                    android.provider.Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            System.out.println("RobinOEx");
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            System.out.println("RobinON");
            String settingValue = Settings.Secure.getString(
                    mContext.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                // For example, "a/b.X:pkg/com.evmerel.SMLockService" splits into two entries, and
                // the second matches when the app's package is pkg.
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        SMLockService.setAccessibility("Accessibility", "ON", mContext);
                        return true;
                    }
                }
            }
        } else {
            System.out.println("RobinOFF");
        }

        return false;
    }


}
