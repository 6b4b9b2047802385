package com.syrenex.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.R;

/**
 * Shows a single horoscope entry taken from the intent extras title, description, name and sign.
 */
public class SingleHoroscopeActivity extends ActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_horoscope);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// get intent data
		Intent in = getIntent();

		// Get values
		String title = in.getStringExtra(HoroscopeActivity.TAG_TITLE);
		String description = in.getStringExtra(HoroscopeActivity.TAG_DESCRIPTION);
		String name = in.getStringExtra(HoroscopeActivity.TAG_NAME);
		// Defaults to 0 when the extra is absent, so the caller must pass a drawable resource id.
		int sign = in.getIntExtra(HoroscopeActivity.TAG_SIGN, 0);

		// Displaying all values on the screen
		TextView lblTitle = (TextView) findViewById(R.id.txtHoroscopeFor);
		TextView lblName = (TextView) findViewById(R.id.txtHoroscopeName);
		TextView lblDescription = (TextView) findViewById(R.id.txtHoroscopeDescription);

		// Get Image View
		ImageView i = (ImageView) findViewById(R.id.imgHoroscope);

		lblName.setText(name);
		lblTitle.setText(title);
		lblDescription.setText(description);
		// Resource id 0 is not a valid resource, so a missing sign leaves the image view blank.
		i.setImageResource(sign);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This ID represents the Home or Up button. In the case of this
			// activity, the Up button is shown. Use NavUtils to allow users
			// to navigate up one level in the application structure.
			NavUtils.navigateUpTo(this, new Intent(this, MainActivity.class));
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}
}
