/*
 * Configures LockLoginScreen for a 2x2 tap grid whose code is read from the KnockCode key.
 */
package com.applock.passwordset;

/**
 * The knock lock screen: the saved knock code, taps on a 2x2 grid in order.
 */
public class KnockLockLogin extends LockLoginScreen {

	public KnockLockLogin() {
		columns = 2;
		codeKey = "KnockCode";
	}
}
