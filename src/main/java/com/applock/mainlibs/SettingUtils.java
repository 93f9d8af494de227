/*
 * Static helpers with no state of their own. saveData and getData write and read strings in the
 * default shared preferences. The rest wrap platform calls: e-mail pattern matching, the active
 * network, short toasts and the Android id.
 */
package com.applock.mainlibs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Patterns;
import android.widget.Toast;

/**
 * Small helpers shared by the dialogs and services: stored settings, e-mail check, connection
 * check, toasts and the device id.
 */
public class SettingUtils {

    public static void saveData(String key, String value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously, so a getData right after this sees the new value.
        editor.commit();
    }

    // An unset key reads as "Nothing Found".
    public static String getData(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "Nothing Found");
    }

    public static boolean isEmail(String email) {
        // Leading and trailing spaces are ignored, and null gives false rather than throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return netInfo != null && netInfo.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String getandroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
