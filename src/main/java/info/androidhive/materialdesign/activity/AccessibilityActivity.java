/*
 * Fills the shared text_page layout with a fixed title and a body taken from getText, then shows a
 * close button whose only action is to finish this activity.
 */
package info.androidhive.materialdesign.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnotro.gallerylockapplication.R;

/**
 * Shown over the accessibility settings: how to turn the lock service on. AccessibilityStatus
 * uses the same page to tell whether it is on.
 */
public class AccessibilityActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_page);
		((TextView) findViewById(R.id.page_title)).setText(R.string.title_accessibility);
		((TextView) findViewById(R.id.page_text)).setText(getText());
		View close = findViewById(R.id.page_close);
		// Visibility is set here because ThemesFragment also inflates text_page and never touches
		// page_close.
		close.setVisibility(View.VISIBLE);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * onCreate reads the body through this hook, so a subclass changes the text without repeating
	 * any layout code.
	 */
	protected String getText() {
		return getString(R.string.accessibility_help);
	}
}
