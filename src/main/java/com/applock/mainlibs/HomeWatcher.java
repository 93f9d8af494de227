/*
 * Turns the system-dialogs broadcast into calls on an OnHomePressedListener.
 * setOnHomePressedListener stores the listener and builds the receiver, startWatch registers that
 * receiver on the context, and stopWatch unregisters it. A listener must be set before startWatch,
 * because with no receiver both start and stop do nothing.
 */
package com.applock.mainlibs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import info.androidhive.materialdesign.activity.OnHomePressedListener;

/**
 * Tells its listener when the home key is pressed or the recent apps are opened, from the
 * system-dialogs broadcast.
 */
public class HomeWatcher {

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    private BroadcastReceiver mReceiver;

    public HomeWatcher(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The reason extra tells the two triggers apart; a broadcast with no reason, or
                // one arriving with no listener, is ignored.
                String reason = intent.getStringExtra("reason");
                if (reason == null || mListener == null) {
                    return;
                }
                if (reason.equals("homekey")) {
                    mListener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    mListener.onHomeLongPressed();
                }
            }
        };
    }

    public void startWatch() {
        if (mReceiver != null) {
            // From Tiramisu on, the exported flag is passed with the registration; older releases
            // take no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, mFilter);
            }
        }
    }

    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
    }
}
