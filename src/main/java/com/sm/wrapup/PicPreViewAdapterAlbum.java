/*
 * Backs an album grid in which each cell is one FolderWiseImagesBeanPreview album of ImageModel
 * entries. A cell shows the folder name, the image count, and a 100×100 thumbnail of the first
 * image, whose path comes from getPath(). getView reuses a recycled cell's PicHolder from its tag
 * or inflates a new one, then initView binds it. Thumbnails load asynchronously through the shared
 * Universal Image Loader. The URI stored in each ImageView tag decides whether a finished load
 * still belongs to that cell.
 */
package com.sm.wrapup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnenia.applock.files.adapter.BasePreViewAdapter;
import com.velnenia.applock.model.ImageModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sssecuritylabs.galleryhider.R;

import java.util.List;

public class PicPreViewAdapterAlbum extends BasePreViewAdapter {
	private Context mContext;// my Context
	private AbsListView.LayoutParams params;// LayoutParams
	protected ImageLoader imageLoader = ImageLoader.getInstance();// ImageLoader
	FolderWiseImagesBeanPreview folderWiseImagesBean;
	DisplayImageOptions options;

	/**
	 * Constructor of PicPreViewAdapterAlbum
	 * 
	 * @param context
	 *            Context
	 * @param listener
	 *            OnListener
	 * @param fileList
	 *            file list
	 */
	public PicPreViewAdapterAlbum(Context context, OnListener listener,
			List<?> fileList, int size) {
		super(context, listener, fileList);
		mContext = context;
		// Uses the default_picture drawable for pending, empty-URI and failed loads, and caches
		// results in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_picture)
				.showImageForEmptyUri(R.drawable.default_picture)
				.showImageOnFail(R.drawable.default_picture).cacheInMemory(true)
				.cacheOnDisc(true).build();
		params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void clear() {
		// Stops pending loads and drops the reference. The null check makes repeated calls
		// harmless.
		if (imageLoader != null) {
			imageLoader.stop();
			imageLoader = null;
		}
	}

	/**
	 * View holder of an album grid item
	 */
	class PicHolder {

		ImageView mImg_pre_preview;// thumbnail of the album's first image
		TextView name;
		TextView count;
		RelativeLayout relativeLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PicHolder fileHolder;

		if (null == convertView) {
			// Inflated only when there is no view to recycle. A reused view keeps its holder in
			// the tag.
			convertView = mInflater.inflate(R.layout.album_grid, null);
			fileHolder = new PicHolder();
			fileHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlayout);
			fileHolder.mImg_pre_preview = (ImageView) convertView
					.findViewById(R.id.image);
			fileHolder.name = (TextView) convertView
					.findViewById(R.id.textView1);
			fileHolder.count = (TextView) convertView
					.findViewById(R.id.textView2);

			convertView.setTag(fileHolder);
			convertView.setLayoutParams(params);

		}
		initView(convertView, position);
		return convertView;
	}

	/**
	 * Show main items
	 * 
	 * @param view
	 *            Current row's view
	 * @param position
	 *            Current row's index
	 */
	protected void initView(View view, int position) {
		final PicHolder picHolder = (PicHolder) view.getTag();
		folderWiseImagesBean = (FolderWiseImagesBeanPreview) getItem(position);
		// Requires a non-empty album, because get(0) throws on an empty list. The first image
		// serves as the album cover.
		ImageModel imageModel=folderWiseImagesBean.arImageModels.get(0);
		picHolder.name.setText(folderWiseImagesBean.folderName);
		picHolder.count.setText("" + folderWiseImagesBean.arImageModels.size());
		String fileName = ImageDownloader.Scheme.FILE.wrap(imageModel.getPath());
		ImageSize targetSize = new ImageSize(100, 100);
		// A recycled cell drops the old thumbnail and takes only its own album's load.
		picHolder.mImg_pre_preview.setBackground(null);
		picHolder.mImg_pre_preview.setTag(fileName);
		imageLoader.loadImage(fileName, targetSize, options, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view,
										  Bitmap loadedImage) {

				// Drops a bitmap whose URI no longer matches the tag, meaning the cell has since
				// been rebound to another album.
				if (!imageUri.equals(picHolder.mImg_pre_preview.getTag())) {
					return;
				}
				BitmapDrawable biDrawable = new BitmapDrawable(loadedImage);
				picHolder.mImg_pre_preview.setBackground(biDrawable);


			}

		});

	}
}
