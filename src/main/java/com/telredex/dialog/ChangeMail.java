/*
 * Sends a changed email address to the server and applies it when the server confirms.
 * onPreExecute resets the "ChangeMail" preference. doInBackground reads the new address from
 * ChangeEmailDialog.changed_mail and requests the URL built by StringUrls.getUrlForChangeMail,
 * storing the response lines in that preference. onPostExecute treats "200" as success, then saves
 * the email and refreshes the FragmentDrawer header text and list.
 */
package com.telredex.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.applock.mainlibs.SettingUtils;
import com.sm.numriclock.FragmentThree;

import info.androidhive.materialdesign.activity.FragmentDrawer;
import info.androidhive.materialdesign.adapter.NavigationDrawerAdapter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class ChangeMail extends AsyncTask<Void, Void, Void> {
    private Context context;
    private String changed_email;
    private String android_id;

    public ChangeMail(Context context) {

        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        // This reset stops an earlier "200" from being read as success when this request fails or
        // returns nothing.
        SettingUtils.saveData("ChangeMail", "Tester", context);

    }
    @Override
    protected Void doInBackground(Void... voids) {

        changed_email = ChangeEmailDialog.changed_mail.getText().toString();

        android_id = SettingUtils.getandroidId(context);
        String Url1 = StringUrls.getUrlForChangeMail(changed_email, android_id);

        try {
            URLConnection url = (new URL(Url1)).openConnection();
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    url.getInputStream()));
            String inputLine;
            try {
                while ((inputLine = in.readLine()) != null) {

                    // Each line overwrites the preference, so only the last response line decides
                    // the outcome.
                    SettingUtils.saveData("ChangeMail", ""+inputLine, context);
                }
            } finally {
                in.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        // Success requires the last response line to equal "200", ignoring case. Any other value,
        // including the reset placeholder, shows the error toast.
        if(SettingUtils.getData("ChangeMail", context).equalsIgnoreCase("200")){
            Toast.makeText(context,"E-Mail updated",Toast.LENGTH_SHORT).show();
            // changed_email was set in doInBackground; AsyncTask runs onPostExecute after it, so
            // the value is available here on the main thread.
            FragmentThree.setPrefs("Email", changed_email, context);
            FragmentDrawer.TextEmail.setText(FragmentThree.getPrefs("Email", context));
            // The drawer adapter is rebuilt from FragmentDrawer.getData() and attached again so
            // the list is redrawn.
            FragmentDrawer.adapter = new NavigationDrawerAdapter(context, FragmentDrawer.getData());
            FragmentDrawer.recyclerView.setAdapter(FragmentDrawer.adapter);

        }else{
            SettingUtils.showToast(context, "Something going wrong! Please Check your Network Connection.");
        }
    }
}
