/*
 * Works through ForgotPassword's static fields. onPreExecute shows its progress dialog, and
 * doInBackground builds the mail URL from to_email and sec_code, reads one response line and
 * stores it in inputLine. onPostExecute hides the dialog and unlocks code entry only when that
 * line is 200. ForgotPassword must set pdialog, to_email, sec_code, code and submit_code before
 * execute is called.
 */
package info.androidhive.materialdesign.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.selnotro.gallerylockapplication.R;
import com.telredex.dialog.StringUrls;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Mails ForgotPassword's security code to the stored e-mail through the server; once it is sent,
 * the code can be entered.
 */
public class SendMail extends AsyncTask<Void, Void, String> {

	private final Context context;

	public SendMail(Context context) {
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		ForgotPassword.pdialog.setMessage("Sending the code...");
		ForgotPassword.pdialog.show();
	}

	@Override
	protected String doInBackground(Void... voids) {
		String url = StringUrls.getSendMailUrl(ForgotPassword.to_email, "Security code",
				context.getString(R.string.app_name),
				StringUrls.getBase64("Your security code is " + ForgotPassword.sec_code));
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream()));
			ForgotPassword.inputLine = in.readLine();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Any network or URL failure becomes 0, which onPostExecute handles like any other
			// reply that is not 200.
			ForgotPassword.inputLine = "0";
		}
		return ForgotPassword.inputLine;
	}

	@Override
	protected void onPostExecute(String result) {
		ForgotPassword.pdialog.dismiss();
		// The literal comes first, so a null line from an empty response shows the failure toast
		// instead of throwing.
		if ("200".equals(result)) {
			// Code entry stays unclickable until a send succeeds, so a code can only be submitted
			// after it was mailed.
			ForgotPassword.code.setClickable(true);
			ForgotPassword.submit_code.setClickable(true);
			ForgotPassword.submit_code.setFocusable(true);
			Toast.makeText(context, "The code was sent to " + ForgotPassword.to_email, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "The code could not be sent, please try again", Toast.LENGTH_SHORT).show();
		}
	}
}
