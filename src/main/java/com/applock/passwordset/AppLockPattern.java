/*
 * Configures LockLoginScreen for a 3x3 tap grid whose code is read from the PatternCode key.
 */
package com.applock.passwordset;

/**
 * The pattern lock screen: the saved pattern, dots of a 3x3 grid touched in order.
 */
public class AppLockPattern extends LockLoginScreen {

	public AppLockPattern() {
		columns = 3;
		codeKey = "PatternCode";
	}
}
