/*
 * Lets the user reset the app lock with a one-time code. Sending generates a six-digit code, saves
 * it under "Security Code" and starts SendMail, but only when a network is up. Submitting compares
 * the typed text with the saved code. On a match, the saved code is overwritten and this screen is
 * replaced by the setting screen for the stored "LockType". The static fields hold the latest code
 * and the views, so both click handlers share them.
 */
package info.androidhive.materialdesign.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.applock.passwordset.ChangePatternActivity;
import com.sm.numriclock.FragmentThree;
import com.applock.passwordset.KnockLockSetting;
import com.sm.numriclock.PasswordSetting;
import com.selnotro.gallerylockapplication.R;

import java.security.SecureRandom;
import java.util.Random;

public class ForgotPassword extends AppCompatActivity
{

	TextView email;
	public static int security_code;
	public static String sec_code, inputLine, to_email;
	public static EditText code;
	public static Button submit_email, submit_code;
	public static ProgressDialog pdialog;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_password);

		email = (TextView) findViewById(R.id.email);
		code = (EditText) findViewById(R.id.code);
		submit_email = (Button) findViewById(R.id.submit_email);
		submit_code = (Button) findViewById(R.id.submit_code);

		pdialog = new ProgressDialog(this);

		to_email = FragmentThree.getPrefs("Email", getApplicationContext());
		email.setText(to_email);

		code.setClickable(false);
		submit_code.setClickable(false);
		submit_code.setFocusable(false);

		submit_email.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				// randInt(100000, 999999) always yields six digits, so the value can pass the
				// six-digit check used on submit.
				security_code = randInt(100000, 999999);
				sec_code = security_code + "";

				if (isInternetConnection(getApplicationContext()))
				{
					// Offline presses never reach this line, so any code saved earlier stays in
					// place.
					MainActivity.setPrefs("Security Code", security_code + "", getApplicationContext());
					new SendMail(getApplicationContext()).execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "Please Check your Internet Connection!", Toast.LENGTH_SHORT).show();
				}

			}

		});

		submit_code.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String check_code = code.getText().toString();
				// Only a six-digit entry can match, so neither the word stored after a reset nor the
				// unset value is ever accepted.
				if (check_code.matches("[0-9]{6}") && check_code.equalsIgnoreCase(MainActivity.getPrefs("Security Code", getApplicationContext())))
				{
					// Overwriting the code right after a match makes each code usable once.
					MainActivity.setPrefs("Security Code", "Rowan", getApplicationContext());
					// "Pattern" opens ChangePatternActivity and "KnockLock" opens
					// KnockLockSetting. Any other value, including the "No One" default when
					// LockType was never saved, falls through to PasswordSetting.
					if (MainActivity.getPrefs("LockType", getApplicationContext()).equalsIgnoreCase("Pattern"))
					{
						Intent intent = new Intent(getApplicationContext(), ChangePatternActivity.class);
						startActivity(intent);

					}
					else if (MainActivity.getPrefs("LockType", getApplicationContext()).equalsIgnoreCase("KnockLock"))
					{
						Intent intent = new Intent(getApplicationContext(), KnockLockSetting.class);
						startActivity(intent);
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), PasswordSetting.class);
						startActivity(intent);
					}
					// Finishing keeps Back from returning here after the setting screen opens.
					finish();

				}

				else
				{
					Toast.makeText(getApplicationContext(), "Entered Code is wrong", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	public static int randInt(int min, int max)
	{

		// Returns a random value between min and max, both inclusive
		Random rand = new SecureRandom();

		// nextInt's bound is exclusive, hence the +1. For 100000..999999 the bound is 900000,
		// giving 0..899999, which is shifted to 100000..999999. This requires max >= min and max -
		// min + 1 to stay a positive int.
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	public static boolean isInternetConnection(Context cxt)
	{
		ConnectivityManager cm = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no default network, so the null check
		// must come before isConnected.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected())
		{
			return true;
		}
		return false;
	}

}
