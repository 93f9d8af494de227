/*
 * Shows the vault home layout and makes its one button start PicHideActivityAlbum; nothing is
 * stored or returned.
 */
package com.velnenia.applock.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selnotro.gallerylockapplication.R;
import com.velnenia.applock.files.activity.PicHideActivityAlbum;

/**
 * The vault's home: opens the hidden pictures.
 */
public class LockMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vault_home);
		// There is no null check, so the vault_home layout must contain open_hidden or onCreate
		// throws a NullPointerException.
		findViewById(R.id.open_hidden).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LockMainActivity.this, PicHideActivityAlbum.class));
			}
		});
	}
}
