/*
 * Inflates the navigation page layout as a framework fragment and keeps its email text view in
 * TextEmail. That view is found by an id from com.sm.lib's resources rather than this app's.
 */
package info.androidhive.materialdesign.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotro.gallerylockapplication.R;

public class Navigationpage extends Fragment{
	
	TextView TextEmail;
	
	
	/**
	 * The empty public constructor lets the framework recreate the fragment.
	 */
	public Navigationpage(){}
	

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View layout = inflater.inflate(R.layout.navigationpage, container,
				false);
		ImageView view=(ImageView)layout.findViewById(R.id.imageView_nav);
		
		TextEmail = (TextView)layout.findViewById(com.sm.lib.R.id.textView2);

		return layout;
	}

}
