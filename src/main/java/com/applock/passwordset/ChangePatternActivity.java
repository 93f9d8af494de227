/*
 * Setting lockType switches the inherited pattern screen from checking a code to storing one.
 */
package com.applock.passwordset;

/**
 * Sets up the pattern lock: a pattern entered twice is saved and LockType becomes Pattern.
 */
public class ChangePatternActivity extends AppLockPattern {

	public ChangePatternActivity() {
		lockType = "Pattern";
	}
}
