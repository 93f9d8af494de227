/*
 * Gives ThemesFragment a different title and body id; the page is otherwise the same as the one it
 * inherits.
 */
package info.androidhive.materialdesign.activity;

import com.selnotro.gallerylockapplication.R;

/**
 * The Privacy policy page.
 */
public class PrivacyPolicyFragmnt extends ThemesFragment {

	public PrivacyPolicyFragmnt() {
		title = R.string.title_privacy;
		text = R.string.privacy_text;
	}
}
