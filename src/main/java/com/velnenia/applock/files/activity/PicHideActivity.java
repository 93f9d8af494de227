package com.velnenia.applock.files.activity;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.velnenia.applock.data.HideImage;
import com.velnenia.applock.service.ImageService;
import com.sssecuritylabs.galleryhider.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one hidden album; the chosen ones are restored to where they were.
 */
public class PicHideActivity extends BasePreViewActivityAlbum {

	ListView listView;
	List<HideImage> images;
	private ImageService mImageService;

	@Override
	void initUI() {
		setContentView(R.layout.pic_list);
		listView = (ListView) findViewById(R.id.pic_list);
		Button action = (Button) findViewById(R.id.pic_action);
		action.setText("Restore");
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
		images = PicHideActivityAlbum.folderWiseImagesBeanHides.get(getIntent().getIntExtra("position", 0)).arImageModels;
		List<String> names = new ArrayList<String>();
		for (HideImage image : images) {
			names.add(new File(image.getOldPathUrl()).getName());
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	@Override
	void hideFiles() {
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < images.size(); i++) {
			if (checked.get(i)) {
				mImageService.unHideImage(images.get(i));
			}
		}
		finish();
	}
}
