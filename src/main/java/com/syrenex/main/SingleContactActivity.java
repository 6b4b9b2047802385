package com.syrenex.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrenex.R;

/**
 * Detail screen for a single movie row; every field arrives as a String extra keyed by the
 * MovieActivity tags.
 */
public class SingleContactActivity extends ActionBarActivity {

	String theatre_name, movie_name, direction, imageUrl, description, cast,
			location;
	AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_list_view);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		aq = new AQuery(this);
		// get intent data
		Intent in = getIntent();

		// Get theatre name
		theatre_name = in.getStringExtra(MovieActivity.TAG_THEATRE_NAME);

		// Get movie name
		movie_name = in.getStringExtra(MovieActivity.TAG_MOVIE_NAME);

		// Get direction
		direction = in.getStringExtra(MovieActivity.TAG_DIRECTION);

		// Get image
		imageUrl = MovieActivity.MovieLargeImage
				+ in.getStringExtra(MovieActivity.TAG_MOVIE_IMAGE) + ".jpg";

		// Get location
		location = in.getStringExtra(MovieActivity.TAG_LOCATION);

		// Get description
		description = in.getStringExtra(MovieActivity.TAG_DESCRIPTION);

		// Get cast
		cast = in.getStringExtra(MovieActivity.TAG_CAST);
		// Log.d throws on a null message, but imageUrl is never null because it is built by
		// concatenation.
		Log.d("d", imageUrl);
		// Displaying all values on the screen
		TextView lblMovieName = (TextView) findViewById(R.id.txtMovieName);
		TextView lblTheaterName = (TextView) findViewById(R.id.txtTheatreName);
		TextView lblLocation = (TextView) findViewById(R.id.txtLocation);
		TextView lblDescription = (TextView) findViewById(R.id.txtDescp);
		TextView lblCast = (TextView) findViewById(R.id.txtCast);
		TextView lblDirection = (TextView) findViewById(R.id.txtDirection);

		// Get Image View
		ImageView imgMovie = (ImageView) findViewById(R.id.imgMovie);

		// The two true flags are the AQuery memory and file cache options, so a repeat visit can
		// load the image without a download.
		aq.id(imgMovie).image(imageUrl, true, true);

		lblTheaterName.setText(theatre_name);
		lblMovieName.setText(movie_name);
		lblDirection.setText(direction);
		lblCast.setText(cast);
		lblDescription.setText(description);
		lblLocation.setText(location);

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
