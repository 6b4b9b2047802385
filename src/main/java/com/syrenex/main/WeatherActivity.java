/*
 * Loads a weather report and shows it in a swipe pager, using the network when connected and
 * otherwise the copy last saved in shared preferences. onCreate starts the JSONParse task. Its
 * background step downloads the JSON and saves it, or reads the saved text. Its UI step copies
 * every weather and astronomy field into static fields of MainActivity before it sets the
 * three-page MyAdapter. A null result, or one whose "success" is not "true", gets the one-page
 * NoInterNetConnection pager and a toast instead. The progress dialog is shared between the task
 * and onDestroy.
 */
package com.syrenex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.syrenex.R;
import com.syrenex.libs.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherActivity extends ActionBarActivity {
	private static String WeatherUrl = "http://weather.example/weather/api/live";
	/**
	 * Static copy of the saved weather text, read once in onCreate; it holds "Not Found" when
	 * nothing has been saved yet.
	 */
	public static String SavedString;
	/**
	 * Created in onPreExecute and dismissed on each path of onPostExecute, or in onDestroy if the
	 * screen goes first.
	 */
	private ProgressDialog pDialog;
	SharedPreferences settingsPreferences;
	SharedPreferences.Editor settingsEditor;
	/**
	 * Preference key under which the last downloaded JSON text is stored.
	 */
	String JSONWEATHERSTRING = "WeatherString";
	/**
	 * Set only on the network path, to the download result, which may be null.
	 */
	JSONObject WEATHER_JSON;
	JSONObject WeatherObject = null;
	JSONObject Astronomy = null;
	ViewPager viewPager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrollmain);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Uses the same preferences file as MainActivity, so the saved copy outlasts this screen
		// and later launches can read it.
		settingsPreferences = getSharedPreferences(MainActivity.PREF_NAME, MODE_PRIVATE);
		SavedString = settingsPreferences.getString(JSONWEATHERSTRING,
				"Not Found");

		// calling async task to get json
		new JSONParse().execute(WeatherUrl);
	}

	/**
	 * Closes the loading dialog of a fetch still running, so a turned or closed screen leaks no
	 * window.
	 */
	@Override
	protected void onDestroy() {
		if (pDialog != null && pDialog.isShowing()) {
			pDialog.dismiss();
		}
		super.onDestroy();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * Unlike the other detail screens, Up here acts as Back and returns to whatever screen opened
	 * this one.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			// This is called when the Home (Up) button is pressed
			// in the Action Bar.
			onBackPressed();
			consumed = true;
			break;
		default:
			consumed = super.onOptionsItemSelected(item);
			break;
		}

		return consumed;
	}

	private class JSONParse extends AsyncTask<String, String, JSONObject> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(WeatherActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		@Override
		protected JSONObject doInBackground(String... args) {
			JSONObject json = null;
			JSONParser jParser = new JSONParser();

			// Source order: a live download when connected; otherwise the saved text; with
			// neither, a JSON object that marks the result as failed.
			if (isNetworkAvailable()) {
				// A failed download gives null: nothing is saved, and onPostExecute shows the
				// no-connection pager.
				json = jParser.getJSONFromUrl(WeatherUrl);
				WEATHER_JSON = json;
				if (json != null) {
					settingsEditor = settingsPreferences.edit();
					// commit writes synchronously, which is acceptable here because this runs on
					// the worker thread.
					settingsEditor.putString(JSONWEATHERSTRING, json.toString());
					settingsEditor.commit();
				}
			} else {
				String preferenceValue = settingsPreferences.getString(
						JSONWEATHERSTRING, "");
				if (preferenceValue != "") {
					try {
						// If the saved text fails to parse, json stays null and onPostExecute shows
						// the no-connection pager.
						json = new JSONObject(preferenceValue);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// Nothing saved: an object with success false sends onPostExecute down the
					// no-connection branch, the same path a null result takes.
					try {
						json = new JSONObject();
						json.put("success", false);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			return json;

		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				// The null check comes first so getString is never called on null. getString turns
				// a boolean into text, so a saved {"success":true} matches "true", while
				// {"success":false} yields "false" and takes the else branch.
				if (json != null && "true".equals(json.getString("success"))) {
					WeatherObject = json.getJSONObject("weather");
					Astronomy = json.getJSONObject("astronomy");

					MainActivity.AvgRainfall = WeatherObject
							.getString("rainfall_avg_in");
					MainActivity.LastUpdated = WeatherObject
							.getString("date_string");
					MainActivity.DewPointC = WeatherObject
							.getString("dew_point_c");
					MainActivity.Humidity = WeatherObject.getString("humidity");
					MainActivity.MaxTempC = WeatherObject
							.getString("max_temp_c");
					MainActivity.MaxTempF = WeatherObject
							.getString("max_temp_f");
					MainActivity.MinTempC = WeatherObject
							.getString("min_temp_c");
					MainActivity.MinTempF = WeatherObject
							.getString("min_temp_f");
					MainActivity.Pressure = WeatherObject
							.getString("pressure_mb");
					MainActivity.Rainfall = WeatherObject
							.getString("rainfall_mm");
					MainActivity.WeatherIcon = WeatherObject.getString("icon");
					MainActivity.SolarRadiation = WeatherObject
							.getString("solar_radiation");
					MainActivity.TempC = WeatherObject.getString("temp_c");
					MainActivity.TempF = WeatherObject.getString("temp_f");
					MainActivity.UV = WeatherObject.getString("uv_index");
					MainActivity.WeatherString = WeatherObject
							.getString("weather_string");
					// An empty weather_string is shown as "Clear Sky" instead of a blank label.
					if (MainActivity.WeatherString.length() == 0) {
						MainActivity.WeatherString = "Clear Sky";
					}
					MainActivity.WindSpeed = WeatherObject
							.getString("wind_speed_kph");
					MainActivity.WindSpeedMPH = WeatherObject
							.getString("wind_speed_mph");
					MainActivity.WindDegree = WeatherObject
							.getString("wind_degree");
					MainActivity.WindDirection = WeatherObject
							.getString("wind_direction");
					MainActivity.WindMaxSpeed = WeatherObject
							.getString("wind_max_speed_kph");
					MainActivity.WindMaxSpeedMph = WeatherObject
							.getString("wind_max_speed_mph");

					MainActivity.AgeofMoon = Astronomy.getString("moon_age");
					MainActivity.MoonPhase = Astronomy
							.getString("moon_percent");
					MainActivity.NightDur = Astronomy.getString("night_time");
					MainActivity.Sunrise = Astronomy.getString("sunrise");
					MainActivity.Sunset = Astronomy.getString("sunset");
					MainActivity.DayDur = Astronomy.getString("day_time");

					// The sky and moon image URLs are built by appending the icon name and the
					// moon age to fixed paths.
					MainActivity.WeatherImageUrl = "http://weather.example/weather/api/sky/"
							+ MainActivity.WeatherIcon;
					MainActivity.MoonImageUrl = "http://weather.example/weather/api/moon/"
							+ MainActivity.AgeofMoon;

					// The adapter is set only after every static field is filled. A missing key
					// throws before this point, leaving the pager with no adapter.
					viewPager = (ViewPager) findViewById(R.id.pager);

					FragmentManager fragmentManager = getSupportFragmentManager();
					viewPager.setAdapter(new MyAdapter(fragmentManager));
					pDialog.dismiss();
				} else {
					viewPager = (ViewPager) findViewById(R.id.pager);

					FragmentManager fragmentManager = getSupportFragmentManager();
					viewPager.setAdapter(new NoInterNetConnection(
							fragmentManager));
					pDialog.dismiss();
					Toast.makeText(
							WeatherActivity.this,
							"No Internet Conncetion/ No Recent Data Available",
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// A missing key: the pager stays empty, but the dialog closes so the user can go back.
				pDialog.dismiss();
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns false when there is no active network, and otherwise reports whether that network is
	 * connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo Ni = cm.getActiveNetworkInfo();
		if (Ni == null) {
			return false;
		} else
			return (Ni != null && Ni.isConnected());

	}

	/**
	 * Three pages at positions 0 to 2. getItem and getPageTitle return null for any other
	 * position, which getCount never allows.
	 */
	class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			if (i == 0)
				fragment = new MainScreen();
			if (i == 1)
				fragment = new GenralDetails();
			if (i == 2)
				fragment = new WindDetails();
			return fragment;
		}

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0)
				return "Weather Report";
			if (position == 1)
				return "General";
			if (position == 2)
				return "Wind & Rainfall";
			return null;
		}
	}

	/**
	 * A single page telling the user that no data could be loaded, used by the failure branch of
	 * onPostExecute.
	 */
	class NoInterNetConnection extends FragmentPagerAdapter {
		public NoInterNetConnection(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = null;
			if (i == 0)
				fragment = new NoInternetConnectionFound();
			return fragment;
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0)
				return "No Internet Connection";
			return null;
		}
	}
}
