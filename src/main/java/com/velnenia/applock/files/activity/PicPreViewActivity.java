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
 * The pictures of one device album; the chosen ones are hidden.
 */
public class PicPreViewActivity extends BasePreViewActivityAlbum {

	ListView listView;
	List<ImageModel> images;
	private ImageService mImageService;

	@Override
	void initUI() {
		setContentView(R.layout.pic_list);
		listView = (ListView) findViewById(R.id.pic_list);
		Button action = (Button) findViewById(R.id.pic_action);
		action.setText("Hide");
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
		images = MediaAlbumActivityImage.fBeanList.get(getIntent().getIntExtra("position", 0)).arImageModels;
		List<String> names = new ArrayList<String>();
		for (ImageModel image : images) {
			names.add(new File(image.getPath()).getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	void hideFiles() {
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < images.size(); i++) {
			if (checked.get(i)) {
				mImageService.hideImage(images.get(i));
			}
		}
		finish();
	}
}
