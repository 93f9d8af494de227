/*
 * Returns the name of the first device account that matches the e-mail pattern. A
 * SecurityException while reading accounts, or no matching account, yields the fallback.
 */
package com.example.gallerylockapplication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

/**
 * The e-mail of the device's account, or "No One" when it has none.
 */
public class EmailFetcher {

	public static String getEmail(Context context) {
		try {
			for (Account account : AccountManager.get(context).getAccounts()) {
				if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
					return account.name;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return "No One";
	}
}
