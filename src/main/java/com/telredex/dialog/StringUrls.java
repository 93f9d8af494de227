/*
 * Holds the server endpoints and builds GET URLs for them. Every parameter, except the description
 * in getSendMailUrl, goes through getBase64: UTF-8 bytes, then Base64 without line breaks, then
 * URI escaping. getUrlForShare builds a share message with a store link whose referrer value packs
 * the stored referral fields.
 */
package com.telredex.dialog;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.selnotro.gallerylockapplication.R;

import info.androidhive.materialdesign.activity.MainActivity;

import java.io.UnsupportedEncodingException;

public class StringUrls {
    /**
     * These bases end in "?", so each builder appends its first parameter directly after them.
     */
    public static String registartion = "https://www.server.example/gallerylockhindroid/register.php?";
    public static String change_mail = "https://www.server.example/gallerylockhindroid/updatemail.php?";
    public static String install_app_api = "https://www.server.example/applock/installappapi.php";
    public static String referral_friend_url = "https://www.server.example/gallerylockhindroid/getrefferalfriend.php?";
    public static String send_mail_url = "https://www.server.example/gallerylockhindroid/sendmail.php?";

    public static String getRegisterUrl(String emailId, String android_id, String referal_id, String referal_android_id,
                                        String referal_mail, String model, String manufacture) {
        String url = registartion +
                "emailid=" + getBase64(emailId) +
                "&androidid=" + getBase64(android_id) +
                "&refralid=" + getBase64(referal_id) +
                "&refralandroidid=" + getBase64(referal_android_id) +
                "&refralemailid=" + getBase64(referal_mail) +
                "&modelname=" + getBase64(model) +
                "&manufacturename=" + getBase64(manufacture);
        return url;
    }

    public static String getUrlForChangeMail(String changed_mail,String android_id){
        String url = change_mail +
                "newemailid=" + getBase64(changed_mail) +
                "&androidid=" + getBase64(android_id);
        System.out.println("ChangeMauil"+url);
        return url;
    }

    // The Base64 of str, escaped for a query string, where a plus would read as a space.
    public static String getBase64(String str) {
        byte[] data1 = null;
        try {
            data1 = str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the output on one line, with no newline every 76 characters. For example,
        // "hi" becomes "aGk=" here and "aGk%3D" after Uri.encode.
        String retunStr = Base64.encodeToString(data1, Base64.NO_WRAP);
        return Uri.encode(retunStr);
    }


    public static String getUrlForShare(Context context) {
        String referral_id = MainActivity.getPrefs("Referral Id", context);
        String referral_mail = MainActivity.getPrefs("Referral Mail", context);
        String referral_android_id = MainActivity.getPrefs("Referral AndroidId", context);


        // The three referral fields are joined with commas into one string, which is then encoded
        // as a single referrer value.
        String referLink = "referralId=" + referral_id + ",referral_mail=" + referral_mail +
                ",referral_android_id=" + referral_android_id;
        String currentText = context.getResources().getString(R.string.share_text) +
                " " + "http://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=" + getBase64(referLink);

        return currentText;
    }

    public static String getReferralFriendUrl(String email,String android_id){
        String url = referral_friend_url + "emailid=" + getBase64(email) +
                "&androidid=" + getBase64(android_id);
        return url;
    }

    /**
     * Desc is appended without getBase64, so it goes into the query exactly as passed.
     */
    public static String getSendMailUrl(String to,String subject,String AppName,String Desc){
        String url = send_mail_url + "to=" + getBase64(to) +
                "&subject=" + getBase64(subject) +
                "&appname=" + getBase64(AppName)
                + "&desc=" + Desc;
        return url;
    }
}
