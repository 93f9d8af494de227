/*
 * Serves both as the SQLite helper for hideimage.db and as the file mover. hideImage moves a
 * picture under files/hidden/<album name>, records the pair of paths and removes the picture from
 * the media store. unHideImage moves it back, deletes the row and asks the media scanner to add it
 * again. getList reads the media store and getHideImages reads the table.
 */
package com.velnenia.applock.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.provider.MediaStore;

import com.sm.wrapup.FolderWiseImagesBeanPreview;
import com.velnenia.applock.data.HideImage;
import com.velnenia.applock.model.ImageModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's pictures, and the hidden ones: hiding moves a picture into the app's hidden folder,
 * under a sub-folder named after its album, and records its old and new path in SQLite;
 * restoring moves it back and drops the record.
 */
public class ImageService extends SQLiteOpenHelper {

	private final Context mContext;

	public ImageService(Context context) {
		super(context, "hideimage.db", null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ids grow with each insert, so ordering by _id lists pictures in the order they were
		// hidden.
		db.execSQL("CREATE TABLE hide_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, old_path TEXT, new_path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	// The device's pictures grouped by folder, in the order the media store lists them.
	public List<FolderWiseImagesBeanPreview> getList() {
		Map<String, FolderWiseImagesBeanPreview> folders = new LinkedHashMap<String, FolderWiseImagesBeanPreview>();
		Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		// A null cursor is treated as no pictures.
		if (cursor == null) {
			return new ArrayList<FolderWiseImagesBeanPreview>();
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Entries whose file is gone are skipped, so stale media-store rows do not show.
			if (path == null || !new File(path).isFile()) {
				continue;
			}
			// Albums are keyed by folder name only, so two folders of the same name at different
			// paths merge into one album.
			String folder = new File(path).getParentFile().getName();
			FolderWiseImagesBeanPreview bean = folders.get(folder);
			if (bean == null) {
				bean = new FolderWiseImagesBeanPreview();
				bean.folderName = folder;
				folders.put(folder, bean);
			}
			bean.arImageModels.add(new ImageModel(path));
		}
		cursor.close();
		return new ArrayList<FolderWiseImagesBeanPreview>(folders.values());
	}

	// The hidden pictures, newest last; a limit of -1 gives them all.
	public List<HideImage> getHideImages(int limit) {
		List<HideImage> list = new ArrayList<HideImage>();
		Cursor cursor = getReadableDatabase().query("hide_image", new String[]{"_id", "old_path", "new_path"},
				null, null, null, null, "_id", limit < 0 ? null : String.valueOf(limit));
		while (cursor.moveToNext()) {
			list.add(new HideImage(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}

	public boolean hideImage(ImageModel image) {
		File from = new File(image.getPath());
		// The hidden copy goes into the app's private files dir, in a folder named after the
		// source album; for example, /DCIM/Camera/a.jpg goes to hidden/Camera/a.jpg.
		File folder = new File(new File(mContext.getFilesDir(), "hidden"), from.getParentFile().getName());
		File to = new File(folder, from.getName());
		// Another album of the same name may have left a picture of this name: keep both.
		for (int i = 1; to.exists(); i++) {
			// Tries 1_a.jpg, then 2_a.jpg, and so on until a free name is found.
			to = new File(folder, i + "_" + from.getName());
		}
		// && binds before ||, so this fails if the folder is missing and cannot be made, or if the
		// move fails. The record is written only after the file has moved.
		if (!folder.isDirectory() && !folder.mkdirs() || !move(from, to)) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("old_path", from.getPath());
		values.put("new_path", to.getPath());
		getWritableDatabase().insert("hide_image", null, values);
		// Removing the media-store row keeps the picture out of the gallery's listing and out of
		// getList.
		mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Images.Media.DATA + " = ?", new String[]{from.getPath()});
		return true;
	}

	public boolean unHideImage(HideImage image) {
		File to = new File(image.getOldPathUrl());
		File folder = to.getParentFile();
		// The original folder is recreated if it is gone. On a failed move the row is kept, so the
		// picture can still be found.
		if (!folder.isDirectory() && !folder.mkdirs() || !move(new File(image.getNewPathUrl()), to)) {
			return false;
		}
		getWritableDatabase().delete("hide_image", "_id = ?", new String[]{String.valueOf(image.getId())});
		// The scan adds the restored file back to the media store.
		MediaScannerConnection.scanFile(mContext, new String[]{to.getPath()}, null, null);
		return true;
	}

	// Renames, or copies and deletes where the two folders lie on different storage.
	private static boolean move(File from, File to) {
		// A rename is tried first; it fails across filesystems, and that case falls back to
		// copying.
		if (from.renameTo(to)) {
			return true;
		}
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out = new FileOutputStream(to);
			byte[] buffer = new byte[8192];
			// read returns -1 at end of file, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			// The source is deleted only after a full copy, and the result of that delete is the
			// result of the move.
			return from.delete();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
