/*
 * Builds a screen of lock toggles for groups of apps: image viewers, message apps, the
 * facebook_pack list and one chat package. On view creation it finds image-viewing and launchable
 * packages through the PackageManager. It then reads status strings through MainActivity.getPrefs
 * and inserts each group marked on into the DataBaseAdapter table, showing the lock icon for it.
 * Each row's click listener flips that status, adds or removes the group's packages in the table,
 * swaps the icon and copies db.getAllappsPack() into LockService.lockedApps. On Lollipop and
 * later, startup locking and every toggle first need SMLockService to report accessibility ON;
 * otherwise showAccessibilityDialog sends the user to system settings.
 */
package info.androidhive.materialdesign.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applock.mainlibs.LockService;
import com.velnenia.applock.ui.activity.LockMainActivity;
import com.example.gallerylockapplication.LoginScreen;
import com.selnotro.gallerylockapplication.R;
import com.evmerel.SMLockService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GalleryListFragment extends Fragment{

	/**
	 * Union of the image, message, facebook_pack and single chat packages, rebuilt from empty on
	 * every onCreateView; the lists are simply appended, so a package can appear more than once.
	 */
	public static List<String> galleryActPacks;
	View rootView;
	Button all_apps, facebook, whats_App, message;
	RelativeLayout gallery_button , vault_button;
	LinearLayout message1 , facebook1 , whatsapp1;
	/**
	 * Right-side icons for the facebook, whats_App and message buttons: lock marks a group as
	 * locked, Un_lock as unlocked.
	 */
	Drawable lock , Un_lock;
	/**
	 * Fixed package groups; each toggle inserts or removes the whole list as one group, whether or
	 * not every entry is installed.
	 */
	public List<String> facebook_pack;
	public List<String> messages_pack;
	/**
	 * imageApps and imagePacks are parallel: index i holds the label and the package of the same
	 * image-viewing activity.
	 */
	public List<String> imagePacks;
	public List<String> imageApps;
	/**
	 * Packages of all launchable apps, sorted by label; the toggles use it to test whether a group
	 * member is installed. applist1 holds the matching labels at the same indexes.
	 */
	List<String> packages;
	List<String> applist1;
	/**
	 * Table of locked apps; every toggle writes to it and then copies its package list into
	 * LockService.lockedApps.
	 */
	DataBaseAdapter db;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		

	}
    
	/**
	 * Runs on each view creation, so all lists are rebuilt, enabled groups are inserted into the
	 * table again and listeners are attached. Order matters: imageApps and imagePacks must be
	 * filled before the insert loops, and packages before any click, because the toggles read it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			                                              Bundle savedInstanceState)
	{ 
		
		rootView = inflater.inflate(R.layout.aplist_page, container, false);
		imagePacks = new ArrayList<String>();
		messages_pack = new ArrayList<String>();
		facebook_pack = new ArrayList<String>();
		imageApps = new ArrayList<String>();
		galleryActPacks = new ArrayList<String>();
		lock = getResources().getDrawable(R.drawable.lock_gl);
		Un_lock = getResources().getDrawable(R.drawable.unlock_gl);
		gallery_button = (RelativeLayout) rootView.findViewById(R.id.galleryButton);
		vault_button = (RelativeLayout) rootView.findViewById(R.id.vault);
		all_apps =  (Button) rootView.findViewById(R.id.lock_apps);
		facebook = (Button) rootView.findViewById(R.id.face_book_lock);
		whats_App = (Button) rootView.findViewById(R.id.whatsapp_lock);
		message= (Button) rootView.findViewById(R.id.message_lock);
		message1= (LinearLayout) rootView.findViewById(R.id.message);
		facebook1= (LinearLayout) rootView.findViewById(R.id.facebook);
		whatsapp1= (LinearLayout) rootView.findViewById(R.id.whatsapp);
		// One PackageManager serves both activity queries and every label lookup below.
		final PackageManager pm = getActivity().getApplicationContext().getPackageManager();


		//get a list of apps that can view images.
		Intent newIntent = new Intent(Intent.ACTION_VIEW);
		newIntent.setType("image/*");
		// MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT; a package with
		// several matching activities is added once per activity.
		List<ResolveInfo> allHandlers = pm.queryIntentActivities(newIntent, PackageManager.MATCH_DEFAULT_ONLY);
		for (int i = 0; i < allHandlers.size(); i++) 
        {
            ResolveInfo PackInfo = allHandlers.get(i);
            String app = PackInfo.activityInfo.loadLabel(pm).toString();
            String packs = PackInfo.activityInfo.packageName;
            imageApps.add(app);
            imagePacks.add(packs);
        }
		// Appended last, so the loops that stop at size()-1 skip it, while galleryActPacks, built
		// from all of imagePacks, still includes its package.
		imageApps.add("TelreDex");
		imagePacks.add("com.hindroid.gallery.lock");
		
        // Hard-coded message group; entries need not be installed, since view creation inserts
        // them all, while the toggles check packages before changing status or icon.
        messages_pack.add("com.google.android.apps.messaging");
        messages_pack.add("com.jb.gosms");
        messages_pack.add("com.concentriclivers.mms.com.android.mms");
        messages_pack.add("fr.slvn.mms");
        messages_pack.add("com.android.mms");
        messages_pack.add("com.sonyericsson.conversations");
        facebook_pack.add("com.facebook.lite");
        facebook_pack.add("com.facebook.orca");
        facebook_pack.add("com.facebook.katana");
        facebook_pack.add("com.example.facebook");
        facebook_pack.add("com.facebook.android");
        
        db=new DataBaseAdapter(getActivity().getApplicationContext());  // Database object initialization
		
        
        // From Lollipop on, stored statuses are applied only while accessibility is ON; otherwise
        // the dialog is shown and nothing is inserted. Below Lollipop the same steps run with no
        // such check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
        {
	                if (SMLockService
							.getAccessibility("Accessibility",
									getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
	                 {
		                  // on the first run, carry over the previously saved lock settings
		               if (!MainActivity.getPrefs("FirstAppData23", getActivity()).equalsIgnoreCase(
									"Saved")) 
	                    {
							setPreviousAppData();
							// Marking Saved stops the import from running on later view creations,
							// where it would overwrite statuses the user has toggled since.
							MainActivity.setPrefs("FirstAppData23", "Saved", getActivity());
						}
		
		               // lock the image apps unless image locking is turned off
						
	                   if (!MainActivity.getPrefs("ImageAppStatus", getActivity().getApplicationContext()).equalsIgnoreCase("OFF"))
						{
							// Any value other than OFF counts as locked here, but gallery_button's
							// listener treats only ON as locked. So a stored value such as "X"
							// locks at startup, and the first tap inserts again and stores ON
							// instead of unlocking.
							gallery_button.setBackgroundResource(R.drawable.lock_upper);
							
							// Stops at size()-1 so the appended TelreDex entry is never
							// inserted. The imageApps and imagePacks lists are parallel, so index
							// i names the same app in both.
							for (int i = 0; i < imageApps.size()-1; i++) 
							  {
									db.insertApp(imageApps.get(i), imagePacks.get(i), 1);
							  }
						}
						
						// lock whatsapp if its status is on
						
						if (MainActivity.getPrefs(
								"WhatsAppStatus",
								getActivity().getApplicationContext())
								.equalsIgnoreCase("ON")) 
						{
							// Only the lock icon is set here; a group whose status is off keeps
							// whatever icon the layout gives it.
							whats_App.setCompoundDrawablesWithIntrinsicBounds(
									null, null, lock, null);
							// Inserted whether or not the package is installed, unlike the
							// whatsapp1 listener, which changes nothing unless packages contains
							// it.
							db.insertApp("WhatsApp", "com.whatsapp", 1);
						}

						// lock the facebook apps if their status is on
						
						if (MainActivity.getPrefs("FacebookStatus", getActivity().getApplicationContext())
								.equalsIgnoreCase("ON")) 
						{
							facebook.setCompoundDrawablesWithIntrinsicBounds(
									null, null, lock, null);
							for (int i = 0; i < facebook_pack.size(); i++) 
							{
								db.insertApp("FaceBook", facebook_pack.get(i), 1);
							}
						}
						
						// lock the message apps if their status is on
						
						if (MainActivity.getPrefs("MessageStatusSt", getActivity()
								.getApplicationContext()).equalsIgnoreCase("ON")) 
						{
							message.setCompoundDrawablesWithIntrinsicBounds(
									null, null, lock, null);
							for (int i = 0; i < messages_pack.size(); i++) 
							{
								db.insertApp("Messages", messages_pack.get(i), 1);
							}
						}
					}
	                else
	                {
	                	// Without accessibility the statuses stay as stored, and no group is
	                	// inserted on this view creation.
	                	showAccessibilityDialog();
	                }
			} 
          else 
               {
					     		// on the first run, carry over the previously saved lock settings
			
					if (!MainActivity.getPrefs("FirstAppData", getActivity())
							.equalsIgnoreCase("Saved")) 
					{
						setPreviousAppData();
						// Uses the FirstAppData key, separate from FirstAppData23, so the import
						// runs at most once per key; below Lollipop it needs no accessibility.
						MainActivity.setPrefs("FirstAppData", "Saved", getActivity());
					}
					
									
					// lock the image apps unless image locking is turned off
					if (!MainActivity.getPrefs(
							"ImageAppStatus",
							getActivity().getApplicationContext())
							.equalsIgnoreCase("OFF")) 
					{
						// Same steps as the Lollipop branch, with the same size()-1 bound and the
						// same "not OFF" test.
						gallery_button.setBackgroundResource(R.drawable.lock_upper);
						for (int i = 0; i < imageApps.size()-1; i++) 
						{
								db.insertApp(imageApps.get(i), imagePacks.get(i), 1);
						}
					}
					// lock whatsapp if its status is on
					
					if (MainActivity.getPrefs(
							"WhatsAppStatus",
							getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
						whats_App.setCompoundDrawablesWithIntrinsicBounds(
								null, null, lock, null);
						db.insertApp("WhatsApp", "com.whatsapp", 1);
					}
					
					// lock the facebook apps if their status is on

					if (MainActivity.getPrefs("FacebookStatus", getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
						facebook.setCompoundDrawablesWithIntrinsicBounds(
								null, null, lock, null);
						for (int i = 0; i < facebook_pack.size(); i++) 
						{
							db.insertApp("FaceBook", facebook_pack.get(i), 1);
						}
					}
					// lock the message apps if their status is on

					if (MainActivity.getPrefs("MessageStatusSt", getActivity()
							.getApplicationContext()).equalsIgnoreCase("ON")) 
					{
						message.setCompoundDrawablesWithIntrinsicBounds(
								null, null, lock, null);
						for (int i = 0; i < messages_pack.size(); i++) 
						{
							db.insertApp("Messages", messages_pack.get(i), 1);
						}
					}
				}
        
        // this list contains the packages of all launchable apps
				
		packages = new ArrayList<String>();
		// applist1 and packages are filled in step, so index i gives the label and the package of
		// the same launcher activity.
		applist1 = new ArrayList<String>();
		Intent i1 = new Intent(Intent.ACTION_MAIN, null);
		i1.addCategory(Intent.CATEGORY_LAUNCHER);
		// Launcher activities only: a package with no launcher entry is never in packages, so the
		// toggles treat it as not installed.
		List<ResolveInfo> apps1 = pm.queryIntentActivities(i1, PackageManager.GET_META_DATA);
		System.out.println("AsynchTaskStarted");
		// Sorting by display label before the loop keeps both lists in label order.
		Collections.sort(apps1, new ResolveInfo.DisplayNameComparator(pm));
		for (int i = 0; i < apps1.size(); i++) 
		{
			ResolveInfo PackInfo = apps1.get(i);
			String AppName = PackInfo.activityInfo.loadLabel(pm).toString();
			String PackageName = PackInfo.activityInfo.packageName;
			applist1.add(AppName);
			packages.add(PackageName);
		}
	    
		// this list contains all the gallery activity packages
		
		galleryActPacks.addAll(imagePacks);
		galleryActPacks.addAll(messages_pack);
		galleryActPacks.addAll(facebook_pack);
		galleryActPacks.add("com.whatsapp");
		
		
		
		
		// Only opens LockMainActivity; no lock state or pref changes here.
		vault_button.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent (GalleryListFragment.this.getActivity(), LockMainActivity.class);
				startActivity(intent);
			}
		});
		
		

		// this click listener toggles locking of the image apps

		gallery_button.setOnClickListener(new View.OnClickListener() 
	      {

			@Override
			public void onClick(View v) 
			{
				
				// Below Lollipop the image toggle has no accessibility check; both branches flip
				// ImageAppStatus between ON and OFF, together with the matching table change and
				// background.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 
				{
					if (MainActivity.getPrefs("ImageAppStatus",
							GalleryListFragment.this.getActivity())
							.equalsIgnoreCase("ON")) 
					{
						// Stops at size()-1 to leave out the appended TelreDex entry, matching
						// the insert loops.
						for (int i = 0; i <  imagePacks.size()-1; i++) 
						{
							db.remove(imagePacks.get(i));
						}
						
						// upper is the unlocked background and lock_upper the locked one,
						// mirroring the icons on the other buttons.
						gallery_button.setBackgroundResource(R.drawable.upper);
						MainActivity.setPrefs("ImageAppStatus", "OFF",getActivity()
								.getApplicationContext());
					} 
					else 
					{
						for (int i = 0; i <  imagePacks.size()-1; i++) 
						{
							db.insertApp(imageApps.get(i), imagePacks.get(i), 1);
						}
						
						MainActivity.setPrefs("ImageAppStatus", "ON",
								getActivity().getApplicationContext());
						
						gallery_button.setBackgroundResource(R.drawable.lock_upper);
					}
				} 
				else 
				{

					// From Lollipop on, a tap changes nothing unless accessibility is ON; it only
					// shows the dialog.
					if (SMLockService
							.getAccessibility("Accessibility",
									getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
						if (MainActivity.getPrefs(
								"ImageAppStatus",
								GalleryListFragment.this.getActivity())
								.equalsIgnoreCase("ON")) 
						{
							for (int i = 0; i < imagePacks.size()-1; i++) 
							{
								db.remove(imagePacks.get(i));
							}
							gallery_button.setBackgroundResource(R.drawable.upper);
							MainActivity.setPrefs("ImageAppStatus", "OFF",
									GalleryListFragment.this.getActivity()
											.getApplicationContext());
						} 
						else 
						{
							for (int i = 0; i< imagePacks.size()-1; i++) 
							{
								db.insertApp(imageApps.get(i),
										imagePacks.get(i), 1);
							}
							MainActivity.setPrefs("ImageAppStatus", "ON",
									GalleryListFragment.this.getActivity()
											.getApplicationContext());
							gallery_button
									.setBackgroundResource(R.drawable.lock_upper);
						}
					} 
					else 
					{
						showAccessibilityDialog();
					}
				}
		
				// Runs after every branch, including the one that only showed the dialog, so
				// LockService gets a new copy of the table's packages each tap.
				LockService.lockedApps = new ArrayList<String>(db
						.getAllappsPack());
			}
		});
		
	all_apps.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				Fragment fragment;
				
				// Replaces whatever is in container_body with TabFragment; commit runs later on
				// the main thread, and the transaction is not added to the back stack.
				fragment = new TabFragment();
				if (fragment != null) 
				{
					FragmentManager fragmentManager = GalleryListFragment.this.getActivity()
							.getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.replace(R.id.container_body, fragment);
					fragmentTransaction.commit();
				}
			}
		});
		
	
	// This click listener toggles locking of the facebook apps
		
	facebook1.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
				{
					if (SMLockService
							.getAccessibility("Accessibility",
									getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
						
						if (MainActivity.getPrefs("FacebookStatus", getActivity())
								.equalsIgnoreCase("ON")) 
						{
							// The status was read once before the loop, so setting the pref inside
							// it does not change the branch. Every listed package is removed, as view
							// creation inserts them all; if none is installed, the status and icon
							// stay unchanged.
							for (int i = 0; i < facebook_pack.size(); i++) 
							{
								db.remove(facebook_pack.get(i));
								if (packages.contains(facebook_pack.get(i))) 
								{
									facebook.setCompoundDrawablesWithIntrinsicBounds(
											null, null, Un_lock, null);
									MainActivity.setPrefs("FacebookStatus", "OFF",
											getActivity()
													.getApplicationContext());

								}
							}
						} 
						else 
						{
							// Only members found in packages are inserted. For example, with two
							// of five installed, two rows are inserted and ON is stored; with none
							// installed, status and icon stay as they were.
							for (int i = 0; i < facebook_pack.size(); i++) 
							{
								if (packages.contains(facebook_pack.get(i))) 
								{
									db.insertApp("FaceBook",
											facebook_pack.get(i), 1);
									facebook.setCompoundDrawablesWithIntrinsicBounds(
											null, null, lock, null);
									MainActivity.setPrefs("FacebookStatus", "ON",
											getActivity()
													.getApplicationContext());

								}
							}
						}
					} 
					else 
					{
						showAccessibilityDialog();

					}
				} 
				else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 
				{

					// The else-if repeats the opposite SDK test, so exactly one branch runs; this
					// one has the same logic without the accessibility check.
					if (MainActivity.getPrefs("FacebookStatus", getActivity())
							.equalsIgnoreCase("ON")) 
					{
						for (int i = 0; i < facebook_pack.size(); i++) 
						{
							db.remove(facebook_pack.get(i));
							if (packages.contains(facebook_pack.get(i))) 
							{
								facebook.setCompoundDrawablesWithIntrinsicBounds(
										null, null, Un_lock, null);
								MainActivity.setPrefs("FacebookStatus", "OFF", getActivity()
										.getApplicationContext());

							}
						}
					} 
					else 
					{
						for (int i = 0; i < facebook_pack.size(); i++) 
						{
							if (packages.contains(facebook_pack.get(i))) 
							{
								db.insertApp("FaceBook", facebook_pack.get(i),
										1);
								facebook.setCompoundDrawablesWithIntrinsicBounds(
										null, null, lock, null);
								MainActivity.setPrefs("FacebookStatus", "ON", getActivity()
										.getApplicationContext());

							}
						}
					}
				}
				
				// Refreshes LockService after every path, even when the dialog was shown and
				// nothing changed.
				LockService.lockedApps = new ArrayList<String>(db.getAllappsPack());
			}

		});

// This click listener toggles locking of whatsapp
		
		whatsapp1.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
				{

					if (SMLockService
							.getAccessibility("Accessibility",
									getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
						
						
						if (MainActivity.getPrefs("WhatsAppStatus", getActivity())
								.equalsIgnoreCase("ON")) 
						{
							// If the package is not among the launcher packages, the tap changes
							// nothing: the row stays in the table and the icon and status are
							// unchanged.
							if (packages.contains("com.whatsapp")) 
							{
								db.remove("com.whatsapp");
								whats_App
										.setCompoundDrawablesWithIntrinsicBounds(
												null, null, Un_lock, null);
								MainActivity.setPrefs("WhatsAppStatus", "OFF", getActivity()
										.getApplicationContext());

							}
						} 
						else 
						{
							if (packages.contains("com.whatsapp")) 
							{
								// Inserted, and ON stored, only when the package is installed;
								// otherwise the status stays off.
								db.insertApp("WhatsApp", "com.whatsapp", 1);
								whats_App
										.setCompoundDrawablesWithIntrinsicBounds(
												null, null, lock, null);
								MainActivity.setPrefs("WhatsAppStatus", "ON", getActivity()
										.getApplicationContext());

							}
						}
					} 
					else 
					{
						showAccessibilityDialog();

					}
				} 
				else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 
				{

					// Same logic as above without the accessibility check.
					if (MainActivity.getPrefs("WhatsAppStatus", getActivity())
							.equalsIgnoreCase("ON")) 
					{
						if (packages.contains("com.whatsapp")) 
						{
							db.remove("com.whatsapp");
							whats_App.setCompoundDrawablesWithIntrinsicBounds(
									null, null, Un_lock, null);
							MainActivity.setPrefs("WhatsAppStatus", "OFF", getActivity()
									.getApplicationContext());

						}
					} 
					else 
					{
						if (packages.contains("com.whatsapp")) 
						{
							db.insertApp("WhatsApp", "com.whatsapp", 1);
							whats_App.setCompoundDrawablesWithIntrinsicBounds(
									null, null, lock, null);
							MainActivity.setPrefs("WhatsAppStatus", "ON", getActivity()
									.getApplicationContext());

						}
					}
				}
				
				LockService.lockedApps = new ArrayList<String>(db.getAllappsPack());
			}

		});

		
		
		
		// This click listener toggles locking of the message apps
		
		message1.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
				{
					if (SMLockService
							.getAccessibility("Accessibility",
									getActivity().getApplicationContext())
							.equalsIgnoreCase("ON")) 
					{
					
						
						// Same scheme as the facebook1 listener: the unlock path removes every
						// messages_pack entry but flips status and icon only if one is installed;
						// the lock path inserts only installed ones.
						if (MainActivity.getPrefs("MessageStatusSt", getActivity())
								.equalsIgnoreCase("ON")) 
						{
							for (int i = 0; i < messages_pack.size(); i++) 
							{
								db.remove(messages_pack.get(i));
								if (packages.contains(messages_pack.get(i))) 
								{
									message.setCompoundDrawablesWithIntrinsicBounds(
											null, null, Un_lock, null);
									MainActivity.setPrefs("MessageStatusSt", "OFF",
											getActivity()
													.getApplicationContext());

								}
							}
						} 
						else 
						{
							// For example, if com.android.mms is the only installed entry, one row
							// is inserted and ON is stored; if none is installed, nothing changes.
							for (int i = 0; i < messages_pack.size(); i++) 
							{
								if (packages.contains(messages_pack.get(i))) 
								{
									db.insertApp("Messages",
											messages_pack.get(i), 1);
									message.setCompoundDrawablesWithIntrinsicBounds(
											null, null, lock, null);
									MainActivity.setPrefs("MessageStatusSt", "ON",
											getActivity()
													.getApplicationContext());

								}
							}
						}
					} 
					else 
					{
						showAccessibilityDialog();

					}
				} 
				else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) 
				{
					// Same logic as above without the accessibility check.
					if (MainActivity.getPrefs("MessageStatusSt", getActivity())
							.equalsIgnoreCase("ON")) 
					{
						for (int i = 0; i < messages_pack.size(); i++) 
						{
							db.remove(messages_pack.get(i));
							if (packages.contains(messages_pack.get(i))) 
							{
								message.setCompoundDrawablesWithIntrinsicBounds(
										null, null, Un_lock, null);
								MainActivity.setPrefs("MessageStatusSt", "OFF", getActivity()
										.getApplicationContext());

							}
						}
					} 
					else 
					{
						for (int i = 0; i < messages_pack.size(); i++) 
						{
							if (packages.contains(messages_pack.get(i))) 
							{
								db.insertApp("Messages", messages_pack.get(i),
										1);
								message.setCompoundDrawablesWithIntrinsicBounds(
										null, null, lock, null);
								MainActivity.setPrefs("MessageStatusSt", "ON", getActivity()
										.getApplicationContext());

							}
						}
					}
				}
				
				// Copies the table into LockService so the toggle takes effect there.
				LockService.lockedApps = new ArrayList<String>(db.getAllappsPack());
			}
		});

		
		
		return rootView;
	}

	// create the accessibility dialog
	
	public void showAccessibilityDialog() 
    {
  

	// Built on MainActivity.mainAct rather than this fragment's activity. Back and outside touches
	// cannot close it, so it ends only through its two buttons.
	AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.mainAct);
			alert.setTitle("Turn On Accessibility for TelreDex");
			alert.setMessage("Your Accessibility for TelreDex is off.If it will not be turned on TelreDex will not work.So Turn on"
					+ " accessibility for working of TelreDex.");
			// These listeners do nothing; the handlers that act are attached to the buttons after
			// show().
			alert.setNegativeButton("No",new DialogInterface.OnClickListener() 
			{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
						}
				    });
			alert.setPositiveButton("Yes",new DialogInterface.OnClickListener()
			      {		
						@Override
						public void onClick(DialogInterface dialog, int which) 
					    {
						}
			          });
			final AlertDialog dialog = alert.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			// getButton is called after show() because the buttons exist only once the dialog is
			// created. A View listener set here replaces the dialog's own click handling, which is
			// why each handler calls dismiss() itself.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
						new View.OnClickListener() 
			{
		
				@SuppressLint("NewApi")
				@Override
				public void onClick(View v) 
			 {
				 // From M on, the accessibility screens open only when the app may write system
				 // settings. Otherwise the user goes to the write-settings page, and the dialog
				 // still closes.
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
					{
						if (Settings.System.canWrite(GalleryListFragment.this
								.getActivity().getApplicationContext())) 
						{

							Intent accessibilityIntent = new Intent(
									Settings.ACTION_ACCESSIBILITY_SETTINGS);
							startActivity(accessibilityIntent);

							Intent intt = new Intent(GalleryListFragment.this
									.getActivity().getApplicationContext(),
									AccessibilityActivity.class);
							// NEW_TASK is needed because this start goes through the application
							// context, not an activity.
							intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							GalleryListFragment.this.getActivity()
									.getApplicationContext().startActivity(intt);

							// Recorded only on the path that opened the settings screens.
							MainActivity.setPrefs("Setting", "Permitted", GalleryListFragment.this
									.getActivity().getApplicationContext());

						} 
						else 
						{

							Intent intent = new Intent(
									Settings.ACTION_MANAGE_WRITE_SETTINGS);
							// The package: URI points the write-settings screen at this app's own
							// entry.
							intent.setData(Uri.parse("package:"
									+ GalleryListFragment.this.getActivity()
											.getApplicationContext()
											.getPackageName()));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);

						}
					}
		
					// Below M both screens open directly, with no write-settings check and no
					// Setting pref stored.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) 
					 {
		
						Intent accessibilityIntent = new Intent(
								Settings.ACTION_ACCESSIBILITY_SETTINGS);
						startActivity(accessibilityIntent);
		
						Intent intt = new Intent(GalleryListFragment.this.getActivity()
								.getApplicationContext(),
								AccessibilityActivity.class);
						intt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intt);
					  }
		
						// Reached on every path, so one tap on Yes always closes the dialog.
						dialog.dismiss();
						}
					});

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(
					new View.OnClickListener() 
					{
			
						@Override
						public void onClick(View v) 
						{
							dialog.dismiss();
						}
					});

	}

	
	//this method carries over the previously saved lock settings on the first run
	
	public void setPreviousAppData()
	{
		// Reads older settings from the default shared preferences and from LoginScreen prefs.
		// Status defaults to "on", so with nothing stored image locking becomes ON; the other
		// three default to "of" and leave their statuses unchanged.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		String Status = prefs.getString("Status", "on");
		String Option2 = LoginScreen.GetPrefString("Option2", getActivity(),
				"of");
		String SMS = LoginScreen
				.GetPrefString("SMS_LOcked", getActivity(), "of");
		String Option1 = LoginScreen
				.GetPrefString("Option1", getActivity(), "of");
		
		// ImageAppStatus is always written, ON or OFF. The three statuses below are only ever set
		// to ON, so an existing ON is never cleared here.
		if (Status.equalsIgnoreCase("on"))
		{

			MainActivity.setPrefs("ImageAppStatus", "ON", getActivity()
					.getApplicationContext());
		}
		else
		{
			MainActivity.setPrefs("ImageAppStatus", "OFF", getActivity()
					.getApplicationContext());
		}

		// Option2 feeds WhatsAppStatus, Option1 FacebookStatus and SMS_LOcked MessageStatusSt; any
		// other value, such as the default "of", writes nothing.
		if (Option2.equalsIgnoreCase("on"))
		{

			MainActivity.setPrefs("WhatsAppStatus", "ON", getActivity()
					.getApplicationContext());
		}

		if (Option1.equalsIgnoreCase("on"))
		{
			MainActivity.setPrefs("FacebookStatus", "ON", getActivity().getApplicationContext());
		}

		if (SMS.equalsIgnoreCase("on"))
		{

			MainActivity.setPrefs("MessageStatusSt", "ON", getActivity().getApplicationContext());
		}

		
	}
	
}
