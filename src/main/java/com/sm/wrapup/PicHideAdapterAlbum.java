/*
 * Backs an album grid in which each cell is one FolderWiseImagesBeanHide album. A cell shows the
 * folder name, the image count, and a 100×100 thumbnail of the album's first image, whose path
 * comes from getNewPathUrl(). getView inflates a cell and stores its view holder in the tag only
 * when no recycled view is given, then always calls initView to bind the data. Thumbnails load
 * asynchronously through the shared Universal Image Loader instance. Each cell's ImageView tag
 * holds the URI it is waiting for, so late results for recycled cells are dropped. clear() stops
 * the loader.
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

import com.velnenia.applock.data.HideImage;
import com.velnenia.applock.files.adapter.BasePreViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sssecuritylabs.galleryhider.R;

import java.util.List;

public class PicHideAdapterAlbum extends BasePreViewAdapter {
    private Context mContext;// my Context
    private AbsListView.LayoutParams params;// LayoutParams
    protected ImageLoader imageLoader = ImageLoader.getInstance();// ImageLoader
    FolderWiseImagesBeanHide folderWiseImagesBean;
    DisplayImageOptions options;

    /**
     * Constructor of PicHideAdapterAlbum
     *
     * @param context
     *            Context
     * @param listener
     *            OnListener
     * @param fileList
     *            file list
     */
    public PicHideAdapterAlbum(Context context, OnListener listener,
                               List<?> fileList, int size) {
        super(context, listener, fileList);
        mContext = context;
        // Configures a default_picture placeholder for pending, empty-URI and failed loads.
        // Decoded images are cached in memory and on disk, so scrolling back to an album does not
        // read the file again.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_picture)
                .showImageForEmptyUri(R.drawable.default_picture)
                .showImageOnFail(R.drawable.default_picture).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Applied only to newly inflated cells. Recycled cells keep the layout params they already
        // have.
        params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void clear() {
        // Stops pending loads and drops the loader reference. The null check makes a second call
        // do nothing.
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
            // A new cell is built only when there is no view to recycle. A recycled view already
            // carries its PicHolder in its tag, which initView reads.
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
            folderWiseImagesBean = (FolderWiseImagesBeanHide) getItem(position);
            // Each album must hold at least one image, because the first entry is used as the
            // thumbnail. An empty list throws here.
            HideImage imageModel=folderWiseImagesBean.arImageModels.get(0);
            picHolder.name.setText(folderWiseImagesBean.folderName);
            // The count is the number of images in the album. For example, 12 images display "12".
            picHolder.count.setText("" + folderWiseImagesBean.arImageModels.size());
            String fileName = ImageDownloader.Scheme.FILE.wrap(imageModel.getNewPathUrl());
            ImageSize targetSize = new ImageSize(100, 100);
            // A recycled cell drops the old thumbnail and takes only its own album's load.
            picHolder.mImg_pre_preview.setBackground(null);
            picHolder.mImg_pre_preview.setTag(fileName);
            imageLoader.loadImage(fileName, targetSize, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {

                    // Example: a cell bound to album A is reused for album B before A's load
                    // completes. The tag now holds B's URI, so A's bitmap arrives with a
                    // non-matching URI and is discarded.
                    if (!imageUri.equals(picHolder.mImg_pre_preview.getTag())) {
                        return;
                    }
                    BitmapDrawable biDrawable = new BitmapDrawable(loadedImage);
                    // The thumbnail is set as the ImageView background, which is why binding
                    // clears the background first.
                    picHolder.mImg_pre_preview.setBackground(biDrawable);


                }

            });


    }

}
