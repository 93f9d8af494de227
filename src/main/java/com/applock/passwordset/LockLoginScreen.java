/*
 * One activity serves both checking and setting a code. Subclasses pick the mode through fields
 * set in their constructors, which run before onCreate reads them. Grid buttons append their cell
 * numbers to lock_input, and the OK button hands the text to checkCode or setCode depending on
 * lockType. A correct check sets the shared LockService flag; a completed set-up stores the code
 * and the LockType.
 */
package com.applock.passwordset;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applock.mainlibs.LockService;
import com.selnotro.gallerylockapplication.R;
import com.sm.numriclock.FragmentTwo;

import info.androidhive.materialdesign.activity.ForgotPassword;
import info.androidhive.materialdesign.activity.MainActivity;

/**
 * The password lock screen, for this app and for the locked apps. AppLockPattern and
 * KnockLockLogin ask for a code tapped on a grid instead, and the set-up screens that extend
 * them store a new code, entered twice, in place of checking it.
 */
public class LockLoginScreen extends AppCompatActivity implements View.OnClickListener {

	// Set by LoginScreen when it opens this screen for the app itself.
	public static final String FROM_LOGIN = "FromLoginScreen";

	// Cells on each side of the grid that a code is tapped on; 0 for the typed password.
	protected int columns = 0;
	// Where the code is stored, and the LockType that a set-up screen gives it.
	protected String codeKey = "ConfirmedPassword";
	protected String lockType = null;

	EditText lock_input;
	/**
	 * Holds the first of the two set-up entries: null until one is given, and reset when the
	 * second entry does not match.
	 */
	String firstEntry = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lock_screen);
		Bitmap icon = getIntent().getParcelableExtra("LockScreenAppIcon");
		if (icon != null) {
			((ImageView) findViewById(R.id.lock_icon)).setImageBitmap(icon);
		}
		String name = getIntent().getStringExtra("LockAppName");
		if (name != null) {
			((TextView) findViewById(R.id.lock_name)).setText(name);
		}
		lock_input = (EditText) findViewById(R.id.lock_input);
		LinearLayout grid = (LinearLayout) findViewById(R.id.lock_grid);
		// A grid code is entered only through the cells, so the keyboard is turned off and the
		// digits are shown masked.
		if (columns > 0) {
			lock_input.setInputType(InputType.TYPE_NULL);
			lock_input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		for (int row = 0; row < columns; row++) {
			LinearLayout line = new LinearLayout(this);
			for (int col = 0; col < columns; col++) {
				Button cell = new Button(this);
				cell.setText("●");
				// Cells are numbered row by row from 1; on the 3x3 grid, row 1 column 0 gives
				// 1*3+0+1 = 4. The tag is also what marks a view as a cell in onClick.
				cell.setTag("" + (row * columns + col + 1));
				cell.setOnClickListener(this);
				line.addView(cell);
			}
			grid.addView(line);
		}
		findViewById(R.id.lock_ok).setOnClickListener(this);
		View forgot = findViewById(R.id.forgot_password);
		// Set-up screens hide the forgotten-password link and ask for a new code.
		if (lockType != null) {
			forgot.setVisibility(View.GONE);
			lock_input.setHint("Enter the new code");
		}
		forgot.setOnClickListener(this);
	}

	// Back on a locked app's lock screen goes home, so the app behind it stays hidden.
	@Override
	public void onBackPressed() {
		// Set-up screens and the launch check opened by LoginScreen use normal back.
		if (lockType != null || getIntent().getBooleanExtra(FROM_LOGIN, false)) {
			super.onBackPressed();
			return;
		}
		// Going home and finishing leaves neither this screen nor the locked app in front.
		Intent home = new Intent(Intent.ACTION_MAIN);
		home.addCategory(Intent.CATEGORY_HOME);
		home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(home);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only grid cells carry a tag, so a tagged view appends its number; the OK and forgot
		// views are told apart by id.
		if (v.getTag() != null) {
			lock_input.append(v.getTag().toString());
		} else if (v.getId() == R.id.forgot_password) {
			startActivity(new Intent(this, ForgotPassword.class));
		} else {
			// The entry is trimmed, so spaces around a typed password are ignored. The field is
			// cleared before either path, so a wrong entry or a first set-up entry starts fresh.
			String entry = lock_input.getText().toString().trim();
			lock_input.setText("");
			if (lockType == null) {
				checkCode(entry);
			} else {
				setCode(entry);
			}
		}
	}

	void checkCode(String entry) {
		// Compares against the code stored under codeKey, so each lock type checks its own code.
		if (entry.equals(FragmentTwo.getConfirmedPassword(codeKey, this))) {
			// Shared with LockService, which then lets locked apps through until the user leaves
			// for an unlocked app.
			LockService.isAuthenticated = true;
			// When opened from LoginScreen, a correct code continues to the main screen; for a
			// locked app the screen just closes.
			if (getIntent().getBooleanExtra(FROM_LOGIN, false)) {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		} else {
			Toast.makeText(this, "Wrong code, try again", Toast.LENGTH_SHORT).show();
		}
	}

	void setCode(String entry) {
		// An empty entry neither starts nor completes the pair.
		if (entry.length() == 0) {
			Toast.makeText(this, "Please enter a code", Toast.LENGTH_SHORT).show();
		} else if (firstEntry == null) {
			firstEntry = entry;
			lock_input.setHint("Enter it again to confirm");
		} else if (!entry.equals(firstEntry)) {
			firstEntry = null;
			lock_input.setHint("Enter the new code");
			Toast.makeText(this, "Codes don't match!", Toast.LENGTH_SHORT).show();
		} else {
			// Code and LockType are saved only after two matching entries; for example, 1254 then
			// 1254 stores 1254 under codeKey.
			FragmentTwo.setConfirmedPassword(codeKey, entry, this);
			MainActivity.setPrefs("LockType", lockType, this);
			Toast.makeText(this, lockType + " saved", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
