/*
 * Registers this device with the server in the background. It collects the device model and
 * manufacturer from LoginScreen, the stored email, the android id and three stored referral
 * values. Each value is Base64-encoded and URI-escaped, then sent as one GET query, and each line
 * of the response is written to the "Registration" preference. LoginScreen.model and manufacture
 * must be set before execute(): only UnsupportedEncodingException is caught around getBytes, so a
 * null field ends the task with an exception.
 */
package com.example.gallerylockapplication;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.applock.mainlibs.SettingUtils;
import com.sm.numriclock.FragmentThree;

import info.androidhive.materialdesign.activity.MainActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;

public class UpdateMail extends AsyncTask<Void, Void, Void> {
    private Context context;

    public UpdateMail(Context context) {

        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        String model = LoginScreen.model;
        String manufacture = LoginScreen.manufacture;
        String email = FragmentThree.getPrefs("Email",context);
        // When the stored email equals "No One" (any case), an address is taken from EmailFetcher
        // and saved back, so later runs skip this lookup.
        if(email.equalsIgnoreCase("No One")){
            email = EmailFetcher.getEmail(context);
            FragmentThree.setPrefs("Email",EmailFetcher.getEmail(context),context);
        }

        String android_id = SettingUtils.getandroidId(context);
        String referal_id = MainActivity.getPrefs("Reciever Refer Id",context);
        String referal_android_id = MainActivity.getPrefs("Reciever Refer AndroidId",context);
        String referal_mail = MainActivity.getPrefs("Reciever Refer Mail",context);
        // These start as null because they are only assigned inside the try, and Java needs them
        // definitely assigned before the encoding calls below.
        byte[] data1 = null,data2=null,data3=null,data4=null,data5=null,data6=null,data7=null;

        try {
            data1 = model.getBytes("UTF-8");
            data2 = manufacture.getBytes("UTF-8");
            data3 = email.getBytes("UTF-8");
            data4 = android_id.getBytes("UTF-8");
            data5 = referal_id.getBytes("UTF-8");
            data6 = referal_android_id.getBytes("UTF-8");
            data7 = referal_mail.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Escaped for the query string, where a plus would read as a space.
        model= Uri.encode(Base64.encodeToString(data1, Base64.NO_WRAP));
        manufacture= Uri.encode(Base64.encodeToString(data2, Base64.NO_WRAP));
        email= Uri.encode(Base64.encodeToString(data3, Base64.NO_WRAP));
        android_id= Uri.encode(Base64.encodeToString(data4, Base64.NO_WRAP));
        referal_id= Uri.encode(Base64.encodeToString(data5, Base64.NO_WRAP));
        // The data indices follow the getBytes order above, so data7 holds the referral mail and
        // data6 the referral android id.
        referal_mail= Uri.encode(Base64.encodeToString(data7, Base64.NO_WRAP));
        referal_android_id= Uri.encode(Base64.encodeToString(data6, Base64.NO_WRAP));

        // Uses the same parameter names and order as StringUrls.getRegisterUrl. The values were
        // already encoded above, so they are concatenated as they are.
        String Url = "https://www.server.example/gallerylockbg/register.php?emailid="
                + email
                + "&androidid="
                + android_id
                + "&refralid="
                + referal_id
                + "&refralandroidid="
                + referal_android_id + "&refralemailid="
                + referal_mail + "&modelname="
                + model
                + "&manufacturename="
                + manufacture;
        System.out.println("Testerhhh" + Url);

        System.out.println("Tester"+model+"==="+manufacture+email+android_id+referal_id+referal_mail+referal_android_id);

        Log.e("Values",""+Url);
        try {
            System.out.println("TesterMM ");
            URL realUrl = new URL(Url);
            URLConnection reala = (new URL(Url)).openConnection();
            System.out.println("TesterLLL "+reala);
            String inputLine;
            // openStream on realUrl is what actually sends the request; the response is then read
            // as text one line at a time.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(realUrl.openStream()));
            System.out.println("TesterNNN ");
            try {
                while ((inputLine = in.readLine()) != null) {

                    System.out.println("Tester GGG" + inputLine);
                    // Each line overwrites the preference, so only the last line of the response
                    // is kept. An empty response leaves the earlier value in place.
                    MainActivity.setPrefs("Registration",""+inputLine,context);
                }
            } finally {
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Tester1" + e);
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

    }
}
