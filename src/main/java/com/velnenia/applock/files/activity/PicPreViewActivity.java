/*
 * Lists the pictures of one album by file name in a multiple-choice list and applies an action to
 * the checked ones. Subclasses override the four hooks actionName, pictures, path and apply. The
 * base versions read MediaAlbumActivityImage's albums and hide ImageModels. hideFiles walks the
 * items by index and then finishes the screen.
 */
package com.velnenia.applock.files.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.velnenia.applock.model.ImageModel;
import com.velnenia.applock.service.ImageService;
import com.sssecuritylabs.galleryhider.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one device album; the chosen ones are hidden. PicHideActivity lists a hidden
 * album the same way and restores the chosen ones.
 */
public class PicPreViewActivity extends BasePreViewActivityAlbum {

	ListView listView;
	List<?> images;
	ImageService mImageService;

	@Override
	void initUI() {
		setContentView(R.layout.pic_list);
		listView = (ListView) findViewById(R.id.pic_list);
		Button action = (Button) findViewById(R.id.pic_action);
		action.setText(actionName());
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFiles();
			}
		});
	}

	@Override
	void initAdapter() {
		mImageService = new ImageService(this);
		// A missing position extra opens the first album.
		images = pictures(getIntent().getIntExtra("position", 0));
		List<String> names = new ArrayList<String>();
		for (Object image : images) {
			names.add(new File(path(image)).getName());
		}
		// Names are built in the same order as images, so a checked row index also indexes images
		// in hideFiles.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	void hideFiles() {
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < images.size(); i++) {
			// Rows that were never checked read false from the sparse array.
			if (checked.get(i)) {
				apply(images.get(i));
			}
		}
		finish();
	}

	String actionName() {
		return "Hide";
	}

	List<?> pictures(int position) {
		return MediaAlbumActivityImage.fBeanList.get(position).arImageModels;
	}

	String path(Object image) {
		return ((ImageModel) image).getPath();
	}

	void apply(Object image) {
		mImageService.hideImage((ImageModel) image);
	}
}
