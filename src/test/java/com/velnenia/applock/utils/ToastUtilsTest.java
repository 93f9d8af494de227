/*
 * Checks that ToastUtils shows a toast centred on screen, whether it is given a string or a string
 * resource id.
 */
package com.velnenia.applock.utils;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;

import com.selnotro.gallerylockapplication.R;
import com.velnenia.applock.AppLockApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilsTest {

	@Test
	public void showsCentredToastByTextAndById() {
		ToastUtils.showToast("Saved");
		// ShadowToast keeps only the latest toast, so each form is checked right after its own
		// call.
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		ToastUtils.showToast(R.string.file_hide_txt_add_pic);
		assertEquals(AppLockApplication.getInstance().getString(R.string.file_hide_txt_add_pic), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
	}
}
