/*
 * Final fragment of the PasswordSetting flow. It checks the typed e-mail, stores it under Email,
 * sets LockType to Password and opens MainActivity. It then finishes the host activity, so back
 * does not lead into the set-up steps again.
 */
package com.sm.numriclock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.applock.mainlibs.SettingUtils;
import com.sssecuritylabs.galleryhider.R;

import info.androidhive.materialdesign.activity.MainActivity;

/**
 * The last set-up step: the recovery e-mail, then the main screen.
 */
public class FragmentThree extends Fragment implements View.OnClickListener {

	EditText editText_email;

	public FragmentThree() {
	}

	// The same store as MainActivity's: unset keys read "No One".
	public static void setPrefs(String key, String value, Context context) {
		MainActivity.setPrefs(key, value, context);
	}

	public static String getPrefs(String key, Context context) {
		return MainActivity.getPrefs(key, context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.set_email, container, false);
		editText_email = (EditText) rootView.findViewById(R.id.editText_email);
		rootView.findViewById(R.id.button_ok_email).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		String email = editText_email.getText().toString().trim();
		// The trimmed entry is what gets checked; on failure the user stays on this step with the
		// text kept.
		if (!SettingUtils.isEmail(email)) {
			Toast.makeText(getActivity(), "Please enter a valid e-mail", Toast.LENGTH_SHORT).show();
			return;
		}
		setPrefs("Email", email, getActivity());
		// Set-up here always starts with the password lock; the pattern and knock set-up screens
		// change LockType later.
		setPrefs("LockType", "Password", getActivity());
		startActivity(new Intent(getActivity(), MainActivity.class));
		getActivity().finish();
	}
}
