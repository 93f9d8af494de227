/*
 * Inflates text_page and fills its title and body from two string resource ids. Subclasses change
 * only those ids, in their constructors, before onCreateView reads them.
 */
package info.androidhive.materialdesign.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotro.gallerylockapplication.R;

/**
 * A page of text. MessagesFragment, FriendsFragment and PrivacyPolicyFragmnt show their own text
 * the same way.
 */
public class ThemesFragment extends Fragment {

	/**
	 * These defaults give the Themes page; a subclass constructor overwrites both before the view
	 * is created.
	 */
	protected int title = R.string.title_themes;
	protected int text = R.string.themes_text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.text_page, container, false);
		((TextView) rootView.findViewById(R.id.page_title)).setText(title);
		((TextView) rootView.findViewById(R.id.page_text)).setText(text);
		return rootView;
	}
}
