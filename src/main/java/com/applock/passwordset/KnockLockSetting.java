/*
 * Setting lockType turns the inherited knock screen into one that stores a new knock code.
 */
package com.applock.passwordset;

/**
 * Sets up the knock lock: a knock code entered twice is saved and LockType becomes KnockLock.
 */
public class KnockLockSetting extends KnockLockLogin {

	public KnockLockSetting() {
		lockType = "KnockLock";
	}
}
