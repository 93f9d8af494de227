/*
 * Shows the folder-wise image list from ImageService in a grid, and tapping an entry opens
 * PicPreViewActivity with its position and closes this screen. initUI sets the layout and prepares
 * the grid, storing the item size that initAdapter later passes to the new adapter, so the adapter
 * gets the computed size only if initUI runs first. The loaded list is also published through the
 * static fBeanList.
 */
package com.velnenia.applock.files.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velnenia.applock.files.widget.BGridView;
import com.velnenia.applock.service.ImageService;
import com.sm.adsint.ShowAds;
import com.sm.wrapup.FolderWiseImagesBeanPreview;
import com.sm.wrapup.PicPreViewAdapterAlbum;
import com.sssecuritylabs.galleryhider.R;

import java.util.List;

public class MediaAlbumActivityImage extends BasePreViewActivityAlbum {
	
	PicPreViewAdapterAlbum mPicPreViewAdapter;
	public static List<FolderWiseImagesBeanPreview> fBeanList;
	private int itemSize;
	private ImageService mImageService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	void initAdapter() {
		mImageService = new ImageService(this);

		AdapterView adapterView = (AdapterView) findViewById(R.id.hide_view_list);
		mPicPreViewAdapter = new PicPreViewAdapterAlbum(
				getApplicationContext(), this, null, itemSize);
		adapterView.setAdapter(mPicPreViewAdapter);

		// The list is static, so it stays reachable after this activity finishes.
		fBeanList = mImageService.getList();
		
		mPicPreViewAdapter.setPreViewFiles(fBeanList);
		
	}

	@Override
	void initUI() {
		setContentView(R.layout.activity_file_preview_group);

		setGridView();
	}

	@Override
	void hideFiles() {

	}

	private void setGridView() {
		BGridView mFileGridView = (BGridView) findViewById(R.id.hide_view_list);

		mFileGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						Intent i = new Intent(MediaAlbumActivityImage.this,
								PicPreViewActivity.class);
						i.putExtra("position", position);
						startActivity(i);
						// Finishing here means backing out of the preview skips this screen.
						finish();
					}
				});

		// Until this runs itemSize keeps its default of 0, which is what the adapter would
		// receive.
		itemSize = mFileGridView.setGridView(getWindowManager(), 4, 4);
	}

	@Override
	protected void onResume() {
		ShowAds.adscontext = getApplicationContext();
		
		ShowAds.setSMAds(getApplicationContext());

		super.onResume();
	}

}
