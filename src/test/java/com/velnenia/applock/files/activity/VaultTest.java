/*
 * Exercises the picture vault end to end under Robolectric, with MediaStore answered by the
 * provider declared below. The first test walks the whole flow: the empty vault shows tips, one
 * picture is hidden from a device album, then it is restored, and the grid sizing and back
 * handling are checked. The second test checks that two files with the same name in different
 * folders stay apart when hidden. The third checks that a late thumbnail load does not land on an
 * album cell already rebound to another album. Thumbnails load off the main thread, so idleUntil
 * polls them.
 */
package com.velnenia.applock.files.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.selnotro.gallerylockapplication.R;
import com.sm.wrapup.FolderWiseImagesBeanHide;
import com.sm.wrapup.FolderWiseImagesBeanPreview;
import com.sm.wrapup.PicHideAdapterAlbum;
import com.sm.wrapup.PicPreViewAdapterAlbum;
import com.velnenia.applock.files.widget.BGridView;
import com.velnenia.applock.data.HideImage;
import com.velnenia.applock.model.ImageModel;
import com.velnenia.applock.service.ImageService;
import com.velnenia.applock.ui.activity.LockMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {

	/** The device's MediaStore: one DATA column. */
	public static class MediaRows extends ContentProvider {
		/**
		 * Paths the query returns; the tests add rows and the app's delete calls remove them.
		 */
		final List<String> rows = new ArrayList<String>();
		public boolean onCreate() { return true; }
		/**
		 * Ignores projection, selection and sort, returning every path in the DATA column.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
			for (String row : rows) c.addRow(new Object[]{row});
			return c;
		}
		/**
		 * Removes the path passed as the first selection argument and reports one row deleted, or
		 * none if it was absent.
		 */
		public int delete(Uri u, String s, String[] a) { return rows.remove(a[0]) ? 1 : 0; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Builds whatever activity the given one started last; fails with a null component if it
	 * started nothing.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/**
	 * Expects exactly one adapter item and idles so the grid has laid out its first child before
	 * returning it.
	 */
	private static View cell(Activity a) {
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.hide_view_list);
		assertEquals(1, grid.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		return grid.getChildAt(0);
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls up to 250 times at 20 ms, about five seconds, idling the main looper so background
		// loads can post results; it returns without failing, so callers assert afterwards.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void hideAndRestorePictures() throws Exception {
		LockMainActivity home = Robolectric.buildActivity(LockMainActivity.class).setup().get();
		File camera = new File(home.getExternalFilesDir(null), "Camera");
		camera.mkdirs();
		MediaRows media = new MediaRows();
		// Two 8x8 PNG files are written into Camera and listed in MediaStore.
		for (String name : new String[]{"a.png", "b.png"}) {
			FileOutputStream out = new FileOutputStream(new File(camera, name));
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			media.rows.add(new File(camera, name).getPath());
		}
		// A row whose file does not exist; the album list must still hold only Camera.
		media.rows.add(new File(home.getExternalFilesDir(null), "Gone/c.png").getPath());
		// Routes the app's MediaStore queries and deletes to this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);

		// 1. An empty vault shows the tips.
		home.findViewById(R.id.open_hidden).performClick();
		ActivityController<PicHideActivityAlbum> albums = Robolectric.buildActivity(PicHideActivityAlbum.class,
				shadowOf(home).getNextStartedActivity()).setup();
		PicHideActivityAlbum album = albums.get();
		assertEquals(View.VISIBLE, album.findViewById(R.id.file_bottom_layout_tips).getVisibility());
		assertEquals(album.getString(R.string.file_hide_txt_add_pic), text(album.getWindow().getDecorView(), R.id.file_bottom_txt_tips));

		// 2. Add: the device's albums (a missing file makes none), then hide a.png of Camera.
		album.findViewById(R.id.hide_btn_add).performClick();
		MediaAlbumActivityImage device = next(album, MediaAlbumActivityImage.class);
		View cell = cell(device);
		assertEquals("Camera", text(cell, R.id.textView1));
		// Camera holds both a.png and b.png.
		assertEquals("2", text(cell, R.id.textView2));
		View thumbnail = cell.findViewById(R.id.image);
		// The thumbnail is set asynchronously, so wait until the background appears.
		idleUntil(() -> thumbnail.getBackground() != null);
		assertNotNull("thumbnail", thumbnail.getBackground());
		AdapterView<?> grid = (AdapterView<?>) device.findViewById(R.id.hide_view_list);
		grid.performItemClick(cell, 0, 0);
		PicPreViewActivity preview = next(device, PicPreViewActivity.class);
		((ListView) preview.findViewById(R.id.pic_list)).setItemChecked(0, true);
		// Hiding the checked picture closes the preview.
		preview.findViewById(R.id.pic_action).performClick();
		assertTrue(preview.isFinishing());
		// The file moves under the app's private files, keeping its album folder name.
		File hidden = new File(album.getFilesDir(), "hidden/Camera/a.png");
		assertTrue(hidden.isFile());
		assertFalse(new File(camera, "a.png").exists());
		// Its MediaStore row is deleted through the provider.
		assertFalse(media.rows.contains(new File(camera, "a.png").getPath()));
		// Cycles the vault activity through restart so it reloads its hidden albums.
		albums.pause().stop().restart().start().resume();
		cell = cell(album);
		assertEquals("Camera", text(cell, R.id.textView1));
		// Only a.png is hidden, so the Camera album now counts 1.
		assertEquals("1", text(cell, R.id.textView2));

		// 3. Restore it from the hidden album.
		((AdapterView<?>) album.findViewById(R.id.hide_view_list)).performItemClick(cell, 0, 0);
		PicHideActivity hiddenPics = next(album, PicHideActivity.class);
		((ListView) hiddenPics.findViewById(R.id.pic_list)).setItemChecked(0, true);
		// Restoring the checked picture moves it back to its original path.
		hiddenPics.findViewById(R.id.pic_action).performClick();
		assertTrue(new File(camera, "a.png").isFile());
		assertFalse(hidden.exists());
		assertTrue(new ImageService(album).getHideImages(-1).isEmpty());
		// The restored path is handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(camera, "a.png").getPath()));
		albums.pause().stop().restart().start().resume();
		assertEquals(0, ((AdapterView<?>) album.findViewById(R.id.hide_view_list)).getAdapter().getCount());
		assertEquals(View.VISIBLE, album.findViewById(R.id.file_bottom_layout_tips).getVisibility());

		// 4. Cells share the screen width; back leaves the vault.
		BGridView grid4 = (BGridView) album.findViewById(R.id.hide_view_list);
		int width = album.getResources().getDisplayMetrics().widthPixels;
		// Asks for 3 columns with 10 px spacing: three cells plus four gaps must fit the width and
		// no larger size may fit; with a width of 320, (320 - 40) / 3 gives 93, since 319 <= 320 <
		// 322.
		int size = grid4.setGridView(album.getWindowManager(), 3, 10);
		assertTrue(3 * size + 4 * 10 <= width && 3 * (size + 1) + 4 * 10 > width);
		album.onBackPressed();
		assertTrue(album.isFinishing());
	}

	@Test
	public void sameNamesFromTwoAlbumsStaySeparate() throws Exception {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaRows());
		ImageService service = new ImageService(RuntimeEnvironment.getApplication());
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		// Both files are named a.png and both sit in a folder called Camera.
		File one = new File(dir, "x/Camera/a.png"), two = new File(dir, "y/Camera/a.png");
		for (File f : new File[]{one, two}) {
			f.getParentFile().mkdirs();
			new FileOutputStream(f).close();
			// Each empty file must hide even though the second has the same album and name as the
			// first.
			assertTrue(service.hideImage(new ImageModel(f.getPath())));
		}
		// Hiding the first path again must fail.
		assertFalse(service.hideImage(new ImageModel(one.getPath())));
		// Every hidden image must restore, putting both files back in place.
		for (HideImage h : service.getHideImages(-1)) assertTrue(service.unHideImage(h));
		assertTrue(one.isFile() && two.isFile() && service.getHideImages(-1).isEmpty());
	}

	@Test
	public void recycledAlbumCellKeepsOnlyItsOwnThumbnail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		FolderWiseImagesBeanPreview[] shown = {new FolderWiseImagesBeanPreview(), new FolderWiseImagesBeanPreview()};
		FolderWiseImagesBeanHide[] hidden = {new FolderWiseImagesBeanHide(), new FolderWiseImagesBeanHide()};
		String[] uris = new String[2];
		for (int i = 0; i < 2; i++) {
			File f = new File(app.getFilesDir(), i + ".png");
			FileOutputStream out = new FileOutputStream(f);
			// The shift gives 8x8 for album 0 and 16x16 for album 1, so the bitmap width shows
			// which album's thumbnail a cell holds.
			Bitmap.createBitmap(8 << i, 8 << i, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			shown[i].arImageModels.add(new ImageModel(f.getPath()));
			hidden[i].arImageModels.add(new HideImage(i, f.getPath(), f.getPath()));
			// These file-scheme URIs are the ImageLoader memory-cache keys checked below.
			uris[i] = ImageDownloader.Scheme.FILE.wrap(f.getPath());
		}
		for (BaseAdapter adapter : new BaseAdapter[]{new PicPreViewAdapterAlbum(app, null, Arrays.asList(shown), 0),
				new PicHideAdapterAlbum(app, null, Arrays.asList(hidden), 0)}) {
			// Each adapter starts with an empty cache, so album 1's first load really runs.
			ImageLoader.getInstance().clearMemoryCache();
			View cell = adapter.getView(1, null, null), image = cell.findViewById(R.id.image);
			// Album 1's 16 px thumbnail must be shown and cached before the cell is reused.
			idleUntil(() -> image.getBackground() != null);
			// Album 0 loads while the cell is bound again to album 1, whose thumbnail is cached.
			adapter.getView(0, cell, null);
			adapter.getView(1, cell, null);
			// Waits until album 0's load has finished and cached its bitmap.
			idleUntil(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(uris[0], ImageLoader.getInstance().getMemoryCache()).isEmpty());
			// Gives a late display of album 0 time to post, then runs it on the main looper.
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			// Width 16 means the cell still shows album 1's thumbnail.
			assertEquals(16, ((BitmapDrawable) image.getBackground()).getBitmap().getWidth());
		}
	}
}
