/*
 * Keeps the Application in a static field set in onCreate, so getInstance returns null before that
 * runs. It also sets up the shared ImageLoader with its default configuration.
 */
package com.velnenia.applock;

import android.app.Application;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: reachable from anywhere through getInstance(); starts the image loader that
 * the album grids use.
 */
public class AppLockApplication extends Application {

	private static AppLockApplication instance;

	public static AppLockApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The loader must be initialised once before any grid asks it for an image.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	// Stored once the password has been set up.
	public void setStartGuide(boolean startGuide) {
		// commit writes at once rather than in the background.
		PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("StartGuide", startGuide).commit();
	}
}
