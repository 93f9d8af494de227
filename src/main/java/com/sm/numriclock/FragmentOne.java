/*
 * Collects a numeric password of at least three digits from an on-screen keypad and stores it in
 * the default shared preferences under "Password". After that it swaps in FragmentTwo so the user
 * can confirm it. onCreateView inflates the layout, initializeVars binds every keypad button to
 * this fragment, and onClick dispatches on the view id to append a digit, drop the last one,
 * accept the entry or leave. The field never takes typed input, so its text changes only through
 * onClick. FragmentTwo reads the stored value back through the static getPassword.
 */
package com.sm.numriclock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.sssecuritylabs.galleryhider.R;

public class FragmentOne extends Fragment implements View.OnClickListener{

	View rootView;
	/**
	 * Keypad buttons, all routed to onClick; they are assigned in initializeVars, so they stay
	 * null until onCreateView has run.
	 */
	Button button_one,button_two,button_three,button_four,button_five,button_six,button_seven,button_eight,button_nine,button_zero,button_delete,button_ok1,button_previous;
	EditText editText_pass;
	ImageView fistinfobutton;

	public FragmentOne(){	}
	/**
	 * Writes with commit(), which is synchronous, so the value is already stored when FragmentTwo
	 * reads it back in the next step.
	 */
	public static void setPassword(String key, String value,
			Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Returns the stored string, or the literal "Nothing" when the key was never written; the
	 * initial empty value is always overwritten.
	 */
	public static String getPassword(String key, Context context) {
		String value = "";
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		value = preferences.getString(key, "Nothing");
		return value;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {


			// Inflated without attaching, because the fragment manager adds the returned view to
			// the container itself.
			rootView = inflater.inflate(R.layout.set_password1, container, false);
			
		    // Must run before the touch listener below, because it is what assigns editText_pass.
		    initializeVars();
			// Consume touches so the system keyboard never opens; input comes from the keypad buttons
			editText_pass.setOnTouchListener(new View.OnTouchListener() { 
				@Override 
				public boolean onTouch(View v, MotionEvent event) { 
				    return true; 
				} 
				}); 
			
			
			
			
			// Hides any soft keyboard still open for the activity's focused view; when nothing has
			// focus, getCurrentFocus returns null and this is skipped.
			View view = getActivity().getCurrentFocus();
			if (view != null) 
			{
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			// The cursor stays hidden until the first digit is entered; the digit branches of
			// onClick turn it on.
			editText_pass.setCursorVisible(false);
			return rootView;
	}


	public void initializeVars(){

		fistinfobutton=(ImageView)rootView.findViewById(R.id.firstimg);
		editText_pass=(EditText)rootView.findViewById(R.id.editText_pass);
		// TYPE_NULL stops the field from asking for a soft keyboard; together with the consuming
		// touch listener, the keypad is the only source of text.
		editText_pass.setInputType(InputType.TYPE_NULL);
		button_ok1=(Button)rootView.findViewById(R.id.button_ok_1);

		button_one=(Button)rootView.findViewById(R.id.button_one);
		button_two=(Button)rootView.findViewById(R.id.button_two);
		button_three=(Button)rootView.findViewById(R.id.button_three);
		button_four=(Button)rootView.findViewById(R.id.button_four);
		button_five=(Button)rootView.findViewById(R.id.button_five);
		button_six=(Button)rootView.findViewById(R.id.button_six);
		button_seven=(Button)rootView.findViewById(R.id.button_seven);
		button_eight=(Button)rootView.findViewById(R.id.button_eight);
		button_nine=(Button)rootView.findViewById(R.id.button_nine);
		button_zero=(Button)rootView.findViewById(R.id.button_zero);
		button_delete=(Button)rootView.findViewById(R.id.button_delete);
		button_previous=(Button)rootView.findViewById(R.id.button_previous);
		
		
		// All thirteen buttons share this fragment as their listener, and onClick tells them apart
		// by view id.
		button_one.setOnClickListener(this);
		button_two.setOnClickListener(this);
		button_three.setOnClickListener(this);
		button_four.setOnClickListener(this);
		button_five.setOnClickListener(this);
		button_six.setOnClickListener(this);
		button_seven.setOnClickListener(this);
		button_eight.setOnClickListener(this);
		button_nine.setOnClickListener(this);
		button_zero.setOnClickListener(this);
		button_delete.setOnClickListener(this);
		button_previous.setOnClickListener(this);
		button_ok1.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {

			// Each digit branch rebuilds the text with its character appended, then moves the
			// caret to the end so the next digit goes last; for example, "12" plus button_three
			// gives "123" with the selection at 3.
			int id=v.getId();

			if(id == R.id.button_one){

			
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"1");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_two){
	
				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"2");
				editText_pass.setSelection(editText_pass.getText().length());
			}
			else if(id == R.id.button_three){

				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"3");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_four){
	
				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"4");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_five){

				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"5");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_six){

			
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"6");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_seven){

			
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"7");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_eight){

				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"8");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_nine){

				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"9");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_zero){

				
				editText_pass.setCursorVisible(true);
				editText_pass.setText(editText_pass.getText()+"0");
				editText_pass.setSelection(editText_pass.getText().length());

			}
			else if(id == R.id.button_delete){

				 

				// Removes only the last character and does nothing on empty text; once the field
				// is empty the cursor is hidden again, the same state as after onCreateView.
				if(editText_pass.getText().length() > 0){
					editText_pass.getText().delete(editText_pass.getText().length()-1,
							editText_pass.getText().length());
				}
				if(editText_pass.getText().length()==0){
					editText_pass.setCursorVisible(false);
				}
			}
			else if(id == R.id.button_ok_1){

				// A length above 2 means at least three digits, so "12" shows the toast and "123"
				// is saved. The trimmed text is stored, then FragmentTwo replaces this fragment in
				// R.id.fragment_place through the static PasswordSetting.pasSetting activity, and
				// addToBackStack lets back return here.
				if(editText_pass.getText().length() > 2){
					
					setPassword("Password", editText_pass.getText().toString().trim(), getActivity());
					
					FragmentTwo nextFrag= new FragmentTwo();
					FragmentTransaction frTransaction = PasswordSetting.pasSetting.getSupportFragmentManager().beginTransaction();
					frTransaction.replace(R.id.fragment_place, nextFrag,"PasswordStep").addToBackStack(null).commit();	

				}
				else{
					Toast.makeText(getActivity(), "Password can not be less than 3 digits", Toast.LENGTH_SHORT).show();
				}


			}
			else if(id == R.id.button_previous){

				// Clears the entry and opens the home screen through ACTION_MAIN with
				// CATEGORY_HOME; NEW_TASK is needed to start that activity in its own task.
				// Nothing is saved on this path.
				editText_pass.setText("");

				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startMain);
				
				editText_pass.setCursorVisible(false);
			}
	}

}
