/*
 * Builds the drawer list from the fixed titles array and keeps its views and listener in static
 * fields, so the adapter's row clicks reach onItemClick without a reference to this fragment.
 * onCreateView must run before other code reads TextEmail, adapter or recyclerView.
 * setDrawerListener and setUp must run before onItemClick can forward a tap or close the drawer;
 * until then those fields are null and onItemClick skips the missing step.
 */
package info.androidhive.materialdesign.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnotro.gallerylockapplication.R;

import info.androidhive.materialdesign.adapter.NavigationDrawerAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The navigation drawer: the stored e-mail above the rows that MainActivity.displayView opens.
 */
public class FragmentDrawer extends Fragment {

	/**
	 * This is static so other classes can set the e-mail text; it holds the view from the most
	 * recent onCreateView.
	 */
	public static TextView TextEmail;
	public static NavigationDrawerAdapter adapter;
	public static RecyclerView recyclerView;
	// The icon shown beside each row; [3] tells whether the accessibility service is on.
	public static Drawable[] checks = new Drawable[10];

	/**
	 * There are ten titles, and checks has ten slots, so every row position has an icon slot; the
	 * order fixes the position each row reports.
	 */
	static String[] titles = {"Lock apps", "Vault", "Change lock type", "Accessibility service", "Themes",
			"Screen timeout", "Change e-mail", "About", "Disclaimer", "Privacy policy"};

	static DrawerLayout mDrawerLayout;
	static View containerView;
	/**
	 * Static and shared by every instance, so the last listener set is the one that receives taps.
	 */
	static FragmentDrawerListener drawerListener;

	public interface FragmentDrawerListener {
		void onDrawerItemSelected(View view, int position);
	}

	public void setDrawerListener(FragmentDrawerListener listener) {
		drawerListener = listener;
	}

	// Row i is position i of displayView.
	public static List<String> getData() {
		// Arrays.asList returns a fixed-size view backed by titles, so adding to or removing from
		// the returned list throws.
		return Arrays.asList(titles);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		TextEmail = (TextView) layout.findViewById(R.id.textView2);
		recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		adapter = new NavigationDrawerAdapter(getActivity(), getData());
		recyclerView.setAdapter(adapter);
		return layout;
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		containerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
				R.string.drawer_open, R.string.drawer_close);
		drawerLayout.addDrawerListener(toggle);
		// syncState makes the toolbar icon match the drawer's current open or closed state.
		toggle.syncState();
	}

	// A row tap: the listener opens the row, and the drawer closes.
	public static void onItemClick(View view, int position) {
		if (drawerListener != null) {
			drawerListener.onDrawerItemSelected(view, position);
		}
		if (mDrawerLayout != null) {
			// containerView is the view found by fragmentId in setUp; closeDrawer uses it to know
			// which drawer to close.
			mDrawerLayout.closeDrawer(containerView);
		}
	}
}
