/*
 * Sets the two string ids that ThemesFragment reads in onCreateView and inherits everything else
 * from it.
 */
package info.androidhive.materialdesign.activity;

import com.selnotro.gallerylockapplication.R;

/**
 * The About page.
 */
public class MessagesFragment extends ThemesFragment {

	public MessagesFragment() {
		title = R.string.title_about;
		text = R.string.about_text;
	}
}
