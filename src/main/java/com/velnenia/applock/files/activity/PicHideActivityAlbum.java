/*
 * Lists hidden images grouped by parent folder in a grid, with an add button that opens
 * MediaAlbumActivityImage and a tips bar shown when nothing is hidden. initUI sets the layout,
 * looks up the tips views and prepares the grid; initAdapter wires the add button, attaches the
 * adapter and loads the groups through setHiddenFiles. Each onResume reloads the groups from
 * ImageService into the static folderWiseImagesBeanHides and hands them to the adapter again,
 * while the static picHideActivityAlbum holds the most recently created or resumed instance.
 */
package com.velnenia.applock.files.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenia.applock.data.HideImage;
import com.velnenia.applock.files.widget.BGridView;
import com.velnenia.applock.service.ImageService;
import com.sm.adsint.ShowAds;
import com.sm.wrapup.FolderWiseImagesBeanHide;
import com.sm.wrapup.PicHideAdapterAlbum;
import com.sssecuritylabs.galleryhider.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PicHideActivityAlbum extends BasePreViewActivityAlbum {

	protected View mHide_btn_add;
	PicHideAdapterAlbum mPicPreViewAdapter;
	protected TextView mFile_bottom_txt_tips;
	private int itemSize;
	LinearLayout  liLayout;
	private ImageService mImageService;
	public static List<FolderWiseImagesBeanHide> folderWiseImagesBeanHides;
	public static PicHideActivityAlbum picHideActivityAlbum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picHideActivityAlbum = this;
	}

	@Override
	void initAdapter() {
		mImageService = new ImageService(this);

		AdapterView adapterView = (AdapterView) findViewById(R.id.hide_view_list);
		mHide_btn_add = findViewById(R.id.hide_btn_add);
		mHide_btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(PicHideActivityAlbum.this,
						MediaAlbumActivityImage.class);
				startActivity(i);
			}
		});

		mPicPreViewAdapter = new PicHideAdapterAlbum(getApplicationContext(),
				this, null, itemSize);
		adapterView.setAdapter(mPicPreViewAdapter);
		// This needs liLayout from initUI; without it the tips update throws and the exception is
		// only printed.
		setHiddenFiles(true);
		
	}
	
	/**
	 * This rebuilds the static list from scratch on each call, grouping hidden images by parent
	 * folder name. With updateViews false, neither the tips layout nor the adapter is touched. Any
	 * exception is printed and leaves the list partly built.
	 */
	public void setHiddenFiles(boolean updateViews) {
		try {
			folderWiseImagesBeanHides = new ArrayList<FolderWiseImagesBeanHide>();
			
			
			List<HideImage> fBeanList = mImageService.getHideImages(-1);
			
			if (updateViews) {
				// With no hidden images the method returns before grouping, leaving the static
				// list empty; when called from onResume the adapter is then handed that empty list
				// anyway.
				if (fBeanList.size() == 0) {
					liLayout.setVisibility(View.VISIBLE);
					return;
				} else {
					liLayout.setVisibility(View.GONE);
				}
			}
			
			// Folder names must be set first, because grouping keys on getFolderName().
			fBeanList=setFolderName(fBeanList);
			
			// Group the hidden images by their folder name
			HideImage fBean;
			for (int i = 0; i < fBeanList.size(); i++) {
				fBean = fBeanList.get(i);
				FolderWiseImagesBeanHide folderWiseImagesBeanHide = isHIdeFolderBeanExist(
						folderWiseImagesBeanHides, fBean.getFolderName());

				// The first image of a folder creates its group, so groups keep the order in which
				// their folders first appear.
				if (folderWiseImagesBeanHide == null) {
					folderWiseImagesBeanHide = new FolderWiseImagesBeanHide();
					folderWiseImagesBeanHide.folderName = fBean.getFolderName();
					folderWiseImagesBeanHide.arImageModels.add(fBean);
					folderWiseImagesBeanHides.add(folderWiseImagesBeanHide);
				} else {
					// The group takes this image's casing, so a group that receives "Camera" then
					// "camera" ends up named "camera".
					folderWiseImagesBeanHide.folderName = fBean.getFolderName();
					folderWiseImagesBeanHide.arImageModels.add(fBean);
				}
			}
			if (updateViews) {
				mPicPreViewAdapter
						.setPreViewFiles(folderWiseImagesBeanHides);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets each image's folder name, in place, to the parent directory name of its new path, so
	 * /x/Hidden/a.jpg gets Hidden. A null path or a path with no parent throws inside the inner
	 * try and falls back to "Camera"; the same list is returned.
	 */
	private List<HideImage> setFolderName(List<HideImage> fBeanList) {
		try {
			HideImage fBean;
			for (int i = 0; i < fBeanList.size(); i++) {
				fBean = fBeanList.get(i);

				String fileName=null;
				try {
					fileName=(new File(fBean.getNewPathUrl())
					.getParentFile().getName());
				} catch (Exception e) {
					e.printStackTrace();
					fileName="Camera";
				}
				if (fileName!=null) {
					fBean.setFolderName(fileName);
				} else {
					fBean.setFolderName("Camera");
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fBeanList;

	}

	/**
	 * Returns the first group whose name matches ignoring case, or null if none does; the scan is
	 * linear, so grouping costs up to images times groups comparisons.
	 */
	private FolderWiseImagesBeanHide isHIdeFolderBeanExist(
			List<FolderWiseImagesBeanHide> imgPathDetail, String folderName) {
		
		FolderWiseImagesBeanHide imBean= null;
		for (int i = 0 , size= imgPathDetail.size(); i < size; i++) {
			imBean = imgPathDetail.get(i);
			if (imBean.folderName.equalsIgnoreCase(folderName)) {
				return imBean;
			}
		}
		return null;
	}

	@Override
	void initUI() {
		setContentView(R.layout.activity_file_preview_group);
		liLayout=(LinearLayout)findViewById(R.id.file_bottom_layout_tips);
		mFile_bottom_txt_tips = (TextView) findViewById(R.id.file_bottom_txt_tips);
		mFile_bottom_txt_tips.setText(R.string.file_hide_txt_add_pic);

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
						// Unlike the picker screen, this one stays open, so backing out of
						// PicHideActivity returns here and onResume reloads the groups.
						Intent i = new Intent(PicHideActivityAlbum.this,
								PicHideActivity.class);
						i.putExtra("position", position);
						startActivity(i);
					}
				});

		itemSize = mFileGridView.setGridView(getWindowManager(), 4, 4);
	}

	@Override
	protected void onResume() {
		
		ShowAds.adscontext = getApplicationContext();
		
		ShowAds.setSMAds(getApplicationContext());
		
		setHiddenFiles(true);
		// Handing the list over again also covers the empty case, where setHiddenFiles returns
		// before updating the adapter; notifyDataSetChanged then redraws the grid. The null check
		// guards the case where initAdapter has not yet created the adapter.
		if (mPicPreViewAdapter != null) {
			mPicPreViewAdapter.setPreViewFiles(folderWiseImagesBeanHides);
			mPicPreViewAdapter.notifyDataSetChanged();
		}
		
		picHideActivityAlbum=this;
		
		
		super.onResume();
	}
	

	@Override
	public void onBackPressed() {
		
		ShowAds.showFullScreenAds(getApplicationContext());
		
		super.onBackPressed();
	}
}
