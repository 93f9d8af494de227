/*
 * Loads the launcher apps once into parallel lists of names and packages and shows them in one
 * checkable list shared by all three tabs. Switching tabs only re-checks the rows from that tab's
 * table. Tapping a row writes the new check state to the same table, and on the lock tab it also
 * refreshes LockService.lockedApps so the static list matches the table.
 */
package info.androidhive.materialdesign.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.applock.mainlibs.LockService;
import com.selnotro.gallerylockapplication.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The launchable apps in three tabs: App lock, Screen and Rotation. An app is marked when it is in
 * the tab's table, and a tap adds it there or removes it.
 */
public class TabFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Index i here is also the index into tables, so the tab ids and the table array must stay in
	 * the same order.
	 */
	static final int[] tabs = {R.id.tab_lock, R.id.tab_screen, R.id.tab_rotation};

	ListView listView;
	DataBaseAdapter[] tables;
	int tab = 0;
	/**
	 * names and packages run in parallel: list position i shows names[i] and stands for
	 * packages[i].
	 */
	final List<String> names = new ArrayList<String>();
	final List<String> packages = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.tab_fragment, container, false);
		tables = new DataBaseAdapter[]{new DataBaseAdapter(getActivity()), new DataBaseScreen(getActivity()),
				new DataBaseRotation(getActivity())};
		PackageManager pm = getActivity().getPackageManager();
		Intent launcher = new Intent(Intent.ACTION_MAIN, null);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> apps = pm.queryIntentActivities(launcher, 0);
		// The apps are sorted by display label before this app is filtered out, so list positions
		// follow label order.
		Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
		for (ResolveInfo app : apps) {
			// This app is never offered: locking it would lock its own lock screens.
			if (app.activityInfo.packageName.equals(getActivity().getPackageName())) {
				continue;
			}
			names.add(app.activityInfo.loadLabel(pm).toString());
			packages.add(app.activityInfo.packageName);
		}
		listView = (ListView) rootView.findViewById(R.id.app_list);
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
		listView.setOnItemClickListener(this);
		for (int id : tabs) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		// Starts on the lock tab, so the checks already match tables[0] when the view is returned.
		showTab(0);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	void showTab(int index) {
		tab = index;
		// One query runs per tab switch; a stored package that is no longer installed has no row
		// here and is simply not shown.
		List<String> stored = tables[tab].getAllappsPack();
		for (int i = 0; i < packages.size(); i++) {
			listView.setItemChecked(i, stored.contains(packages.get(i)));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row's checked state after the tap decides the write: checked inserts, where a
		// duplicate package is ignored, and unchecked removes.
		if (listView.isItemChecked(position)) {
			tables[tab].insertApp(names.get(position), packages.get(position), 1);
		} else {
			tables[tab].remove(packages.get(position));
		}
		if (tab == 0) {
			// Only the lock tab's list is copied into LockService's static field; the other tabs
			// just update their tables.
			LockService.lockedApps = tables[0].getAllappsPack();
		}
	}
}
