/*
 * Template for the picture list screens. onCreate calls initUI and then initAdapter, so views
 * found in initUI are ready when initAdapter fills them. hideFiles is the action run on the chosen
 * items.
 */
package com.velnenia.applock.files.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnenia.applock.files.adapter.BasePreViewAdapter;

/**
 * Base of the vault's screens: the layout is set up before the adapter that fills it.
 */
public abstract class BasePreViewActivityAlbum extends Activity implements BasePreViewAdapter.OnListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
		initAdapter();
	}

	abstract void initUI();

	abstract void initAdapter();

	abstract void hideFiles();
}
