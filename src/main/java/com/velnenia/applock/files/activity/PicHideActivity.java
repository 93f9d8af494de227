/*
 * Reuses PicPreViewActivity's list and selection with hidden-album data. The items are HideImage
 * records, listed by their original file name, and the action moves each chosen one back through
 * ImageService.
 */
package com.velnenia.applock.files.activity;

import com.velnenia.applock.data.HideImage;

import java.util.List;

/**
 * The pictures of one hidden album; the chosen ones are restored to where they were.
 */
public class PicHideActivity extends PicPreViewActivity {

	@Override
	String actionName() {
		return "Restore";
	}

	@Override
	List<?> pictures(int position) {
		// position indexes the static album list in PicHideActivityAlbum and comes from the
		// starting intent.
		return PicHideActivityAlbum.folderWiseImagesBeanHides.get(position).arImageModels;
	}

	@Override
	String path(Object image) {
		return ((HideImage) image).getOldPathUrl();
	}

	@Override
	void apply(Object image) {
		mImageService.unHideImage((HideImage) image);
	}
}
