/*
 * Activity that shows the first set-up fragment and stores itself in the static pasSetting.
 */
package com.sm.numriclock;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sssecuritylabs.galleryhider.R;

/**
 * Hosts the password set-up steps in fragment_place, starting at FragmentOne.
 */
public class PasswordSetting extends AppCompatActivity {

	public static PasswordSetting pasSetting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pasSetting = this;
		setContentView(R.layout.password_setting);
		// On recreation the fragment manager restores the current step, so FragmentOne is added
		// only on a fresh start.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.fragment_place, new FragmentOne(), "PasswordStep").commit();
		}
	}
}
