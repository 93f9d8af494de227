package com.sm.adsint;

import android.content.Context;

/**
 * Stand-in for the ad service, which is not part of this project: it keeps the context it is
 * given and shows no ad.
 */
public class ShowAds {

	public static Context adscontext;

	public static void setSMAds(Context context) {
		adscontext = context;
	}

	public static void showFullScreenAds(Context context) {
	}
}
