/*
 * Changes only the two string ids that ThemesFragment reads, so the layout and behavior come from
 * ThemesFragment.
 */
package info.androidhive.materialdesign.activity;

import com.selnotro.gallerylockapplication.R;

/**
 * The Disclaimer page.
 */
public class FriendsFragment extends ThemesFragment {

	public FriendsFragment() {
		title = R.string.title_disclaimer;
		text = R.string.disclaimer_text;
	}
}
