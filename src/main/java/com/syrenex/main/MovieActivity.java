package com.syrenex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.syrenex.R;
import com.syrenex.libs.JSONParser;
import com.syrenex.libs.LazyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists theatres and their current movie from the theatre_details feed, using the copy saved in
 * preferences once a fetch has succeeded.
 */
public class MovieActivity extends ActionBarActivity {

	// url to make request
	private static String MovieUrl = "http://portal.example/api/android/listing_android.php";
	/**
	 * Holds the array parsed most recently, written by both the cached path and the background
	 * task.
	 */
	JSONArray TheatreDetails = null;
	LazyAdapter adapter;
	/**
	 * Thumbnail URL prefix; the movie_id value is appended to build the full image address.
	 */
	public static String MovieSmallImage = "http://portal-media.example/android/movies/thumb/home-";
	public static String MovieLargeImage = "http://portal-media.example/android/movies/home-";
	// JSON Node names
	public static final String TAG_MOVIE_NAME = "movie_name";
	public static final String TAG_THEATRE_NAME = "name";
	public static final String TAG_DIRECTION = "direction";
	public static final String TAG_MOVIE = "movie";
	public static final String TAG_THEATRE_DETAILS = "theatre_details";
	public static final String TAG_MOVIE_IMAGE = "movie_id";
	public static final String TAG_DESCRIPTION = "description";
	public static final String TAG_LOCATION = "location";
	public static final String TAG_CAST = "casting";
	ArrayList<HashMap<String, String>> movieList;
	private ListView mListView;
	ListView list;
	private ProgressDialog pDialog;
	SharedPreferences settingsPreferences;
	SharedPreferences.Editor settingsEditor;
	/**
	 * Set true only after a network response parsed without error, so a failed fetch never marks
	 * the cache as usable.
	 */
	boolean isMovieUpdated = false;
	public static final String MOVIEUPDATED = "isMovieUpdated";
	String JSONMOVIESTRING = "MovieString";
	/**
	 * Static, so the last value read in onCreate outlives this activity; "Not Found" means nothing
	 * was saved.
	 */
	public static String MovieJsonString;

	/**
	 * Looks up android.R.id.list on first use and caches it, so the layout must already be set
	 * before the first call.
	 */
	protected ListView getListView() {
		if (mListView == null) {
			mListView = (ListView) findViewById(android.R.id.list);
		}
		return mListView;
	}

	protected void setListAdapter(ListAdapter adapter) {
		getListView().setAdapter(adapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingsPreferences = getSharedPreferences(MainActivity.PREF_NAME, MODE_PRIVATE);
		MovieJsonString = settingsPreferences.getString(JSONMOVIESTRING,
				"Not Found");
		isMovieUpdated = settingsPreferences.getBoolean(MOVIEUPDATED, false);
		setContentView(R.layout.main_list_view);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		movieList = new ArrayList<HashMap<String, String>>();
		list = getListView();
		// Once a fetch has been saved, later launches read only the stored JSON, until Back on the
		// home screen clears the flag.
		if (!isMovieUpdated) {
			new GetMovieDetails().execute();
		} else {
			GetMoviePreferences();
		}
	}

	/**
	 * Closes the loading dialog of a fetch still running, so a turned or closed screen leaks no
	 * window; onPostExecute then leaves this screen's list alone.
	 */
	@Override
	protected void onDestroy() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Rebuilds the list from the saved JSON on the UI thread. A parse error keeps the rows added
	 * before it, and an empty list is still set on the adapter.
	 */
	private void GetMoviePreferences() {
		String preferenceValue = settingsPreferences.getString(JSONMOVIESTRING,
				"");
		// != compares references, not contents, so this test is not a reliable check for an empty
		// string.
		if (preferenceValue != "" && preferenceValue != null) {
			try {
				JSONObject jsonObj = new JSONObject(preferenceValue);

				// Getting JSON Array node
				TheatreDetails = jsonObj
						.getJSONArray(TAG_THEATRE_DETAILS);

				// looping through All Theatre
				for (int i = 0; i < TheatreDetails.length(); i++) {
					JSONObject c = TheatreDetails.getJSONObject(i);

					// Every entry must hold a movie object; one missing key throws and stops the
					// loop at that entry.
					JSONObject movie = c.getJSONObject(TAG_MOVIE);

					// Storing each json item in variable
					String name = c.getString(TAG_THEATRE_NAME);
					String movie_name = movie.getString(TAG_MOVIE_NAME);
					String direction = movie.getString(TAG_DIRECTION);
					String image = movie.getString(TAG_MOVIE_IMAGE);
					String location = c.getString(TAG_LOCATION);
					String description = movie.getString(TAG_DESCRIPTION);
					String cast = movie.getString(TAG_CAST);

					// creating new HashMap
					HashMap<String, String> mvList = new HashMap<String, String>();

					// adding each child node to HashMap key => value
					mvList.put(TAG_THEATRE_NAME, name);
					mvList.put(TAG_MOVIE_NAME, movie_name);
					mvList.put(TAG_DIRECTION, direction);
					mvList.put(TAG_MOVIE_IMAGE, image);
					mvList.put(TAG_DESCRIPTION, description);
					mvList.put(TAG_LOCATION, location);
					mvList.put(TAG_CAST, cast);
					// adding movie to Mvie List
					movieList.add(mvList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Runs even when parsing failed, so the screen always gets an adapter, possibly with no
		// rows.
		adapter = new LazyAdapter(this, movieList);
		setListAdapter(adapter);

	}

	/** Background Async Task to load the movie details, from the network or the saved copy */
	private class GetMovieDetails extends AsyncTask<Void, Void, Void> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(MovieActivity.this);
			pDialog.setMessage("Please wait...");
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Online: fetch, parse and then save. Offline: reuse any saved JSON, and null the list
			// when nothing is saved so onPostExecute can show a placeholder row.
			if (isNetworkAvailable()) {
				JSONParser jParser = new JSONParser();

				// Making a request to url and getting response
				String jsonStr = jParser.getStringFromUrl(MovieUrl);

				if (jsonStr != null) {
					try {
						JSONObject jsonObj = new JSONObject(jsonStr);

						// Getting JSON Array node
						TheatreDetails = jsonObj
								.getJSONArray(TAG_THEATRE_DETAILS);

						// looping through All Theatre
						for (int i = 0; i < TheatreDetails.length(); i++) {
							JSONObject c = TheatreDetails.getJSONObject(i);

							JSONObject movie = c.getJSONObject(TAG_MOVIE);

							// Storing each json item in variable
							String name = c.getString(TAG_THEATRE_NAME);
							String movie_name = movie.getString(TAG_MOVIE_NAME);
							String direction = movie.getString(TAG_DIRECTION);
							String image = movie.getString(TAG_MOVIE_IMAGE);
							String location = c.getString(TAG_LOCATION);
							String description = movie
									.getString(TAG_DESCRIPTION);
							String cast = movie.getString(TAG_CAST);

							// creating new HashMap
							HashMap<String, String> mvList = new HashMap<String, String>();

							// adding each child node to HashMap key => value
							mvList.put(TAG_THEATRE_NAME, name);
							mvList.put(TAG_MOVIE_NAME, movie_name);
							mvList.put(TAG_DIRECTION, direction);
							mvList.put(TAG_MOVIE_IMAGE, image);
							mvList.put(TAG_DESCRIPTION, description);
							mvList.put(TAG_LOCATION, location);
							mvList.put(TAG_CAST, cast);
							// adding movie to Mvie List
							movieList.add(mvList);
						}

						// Saved only after every entry parsed, because a JSONException jumps past
						// this block and leaves the old cache and flag in place.
						settingsEditor = settingsPreferences.edit();
						settingsEditor.putString(JSONMOVIESTRING, jsonStr);
						settingsEditor.putBoolean(MOVIEUPDATED, true);
						settingsEditor.commit();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					// A null response leaves movieList empty rather than null, so no placeholder
					// row is shown in this case.
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}
			} else {
				String preferenceValue = settingsPreferences.getString(
						JSONMOVIESTRING, "");
				if (preferenceValue != "") {

					if (preferenceValue != null) {
						try {
							JSONObject jsonObj = new JSONObject(preferenceValue);

							// Getting JSON Array node
							TheatreDetails = jsonObj
									.getJSONArray(TAG_THEATRE_DETAILS);

							// looping through All Theatre
							for (int i = 0; i < TheatreDetails.length(); i++) {
								JSONObject c = TheatreDetails.getJSONObject(i);

								JSONObject movie = c.getJSONObject(TAG_MOVIE);

								// Storing each json item in variable
								String name = c.getString(TAG_THEATRE_NAME);
								String movie_name = movie
										.getString(TAG_MOVIE_NAME);
								String direction = movie
										.getString(TAG_DIRECTION);
								String image = movie.getString(TAG_MOVIE_IMAGE);
								String location = c.getString(TAG_LOCATION);
								String description = movie
										.getString(TAG_DESCRIPTION);
								String cast = movie.getString(TAG_CAST);

								// creating new HashMap
								HashMap<String, String> mvList = new HashMap<String, String>();

								// adding each child node to HashMap key => value
								mvList.put(TAG_THEATRE_NAME, name);
								mvList.put(TAG_MOVIE_NAME, movie_name);
								mvList.put(TAG_DIRECTION, direction);
								mvList.put(TAG_MOVIE_IMAGE, image);
								mvList.put(TAG_DESCRIPTION, description);
								mvList.put(TAG_LOCATION, location);
								mvList.put(TAG_CAST, cast);
								// adding movie to Mvie List
								movieList.add(mvList);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					// The null here is what makes onPostExecute build the "No Internet Connection"
					// placeholder row.
					movieList = null;
				}

			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing()) {
				pDialog.dismiss();
				// The adapter is only rebuilt while the dialog is still showing.
				if (movieList == null) {
					movieList = new ArrayList<HashMap<String, String>>();

					// creating new HashMap
					HashMap<String, String> mvList = new HashMap<String, String>();

					// adding each child node to HashMap key => value
					mvList.put(TAG_THEATRE_NAME, "No Recent Data Available!");
					mvList.put(TAG_MOVIE_NAME, "No Internet Connection");
					mvList.put(TAG_DIRECTION, "Check connection and try again!");
					// Empty image id; the adapter will append it to the thumbnail prefix as is.
					mvList.put(TAG_MOVIE_IMAGE, "");
					mvList.put(TAG_DESCRIPTION, "");
					mvList.put(TAG_LOCATION, "");
					mvList.put(TAG_CAST, "");
					// adding movie to Mvie List
					movieList.add(mvList);
					Toast.makeText(
							MovieActivity.this,
							"No Internet Conncetion/ No Recent Data Available",
							Toast.LENGTH_LONG).show();
				}

				adapter = new LazyAdapter(MovieActivity.this, movieList);
				setListAdapter(adapter);
			}

		}

	}

	/**
	 * Inflates R.menu.main into the action bar.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Up goes back to the home screen.
	 */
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

	/**
	 * True only when an active network exists and reports connected; a null NetworkInfo means no
	 * network.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo Ni = cm.getActiveNetworkInfo();
		if (Ni == null) {
			return false;
		} else
			return (Ni != null && Ni.isConnected());

	}

}
