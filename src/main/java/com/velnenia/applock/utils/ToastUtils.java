/*
 * Shows short toasts centred on screen. The application instance is the context, so these can be
 * called without an Activity. One overload takes text and the other a string resource id.
 */
package com.velnenia.applock.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.velnenia.applock.AppLockApplication;

public class ToastUtils {

    public static void showToast(CharSequence message) {
        Toast mToast = Toast.makeText(AppLockApplication.getInstance(), message, Toast.LENGTH_SHORT);
        // Centre gravity with zero x and y offsets places the toast in the middle of the screen.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public static void showToast(int rId) {
        Toast mToast = Toast.makeText(AppLockApplication.getInstance(), rId, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

}
