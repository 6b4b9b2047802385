/*
 * Shows twelve sign buttons and fetches one XML horoscope feed per visit, unless a cached copy is
 * flagged in the shared preferences. onCreate either starts the XMLParse task, which downloads the
 * feed for curDate, stores it with the flag and sets isHoroAvailable, or loads the stored copy. A
 * button tap searches the feed for the item whose title starts with the button text and passes its
 * title, description, name and sign drawable to SingleHoroscopeActivity. Until a fetch succeeds,
 * taps only show a toast. MainActivity's back handler clears the flag, so the next visit fetches
 * again.
 */
package com.syrenex.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.syrenex.R;
import com.syrenex.libs.XMLParser;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HoroscopeActivity extends ActionBarActivity {

	/**
	 * Raw feed XML shared by the fetch task and the lookups; it is null until a fetch or cache
	 * load sets it.
	 */
	public static String HoroscopeString;
	private static String HoroscopeUrl;

	// XML node keys
	public static final String TAG_ITEM = "item";
	public static final String TAG_NAME = "name";
	public static final String TAG_SIGN = "sign";
	public static final String TAG_TITLE = "title";
	public static final String TAG_DESCRIPTION = "description";
	public static final String TAG_IMAGE = "image";
	
	/**
	 * The month and day have no leading zero, for example "3/5/" plus the year.
	 */
	static SimpleDateFormat df = new SimpleDateFormat("M/d/yyy");
	/**
	 * Computed once when the class is first loaded, not per fetch, so every fetch in the process
	 * uses the same date.
	 */
	static String curDate = df.format(new Date());
	
	/**
	 * SharedPreference Keys
	 * */
	public static final String HOROSCOPEAVAILABLE = "isHoroscopeAvailable";
	/**
	 * Preference key under which the raw feed XML is cached.
	 */
	String HOROSCOPESTRING = "HoroscopeString";

	/**
	 * SharedPreferences
	 */
	SharedPreferences settingsPreferences;
	SharedPreferences.Editor settingsEditor;

	/**
	 * Mirrors the HOROSCOPEAVAILABLE preference and decides whether a tap opens details or shows
	 * the toast.
	 */
	boolean isHoroAvailable;

	private ProgressDialog pDialog;

	XMLParser parser = new XMLParser();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.horoscope);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		settingsPreferences = getSharedPreferences(MainActivity.PREF_NAME, MODE_PRIVATE);

		// A missing key reads as false, so a first visit always fetches.
		isHoroAvailable = settingsPreferences.getBoolean(HOROSCOPEAVAILABLE,
				false);
		if (!isHoroAvailable) {
			new XMLParse().execute();
		} else {
			GetHoroscopeFromPreference();
		}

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

	private void GetHoroscopeFromPreference() {

		if (isHoroAvailable) {
			HoroscopeString = settingsPreferences.getString(HOROSCOPESTRING,
					"");
			// An empty or missing copy clears the flag, so the sign buttons show the toast.
			if ("".equals(HoroscopeString)) {
				settingsEditor = settingsPreferences.edit();
				settingsEditor.putBoolean(HOROSCOPEAVAILABLE, false);
				settingsEditor.commit();
				isHoroAvailable = false;
			}
		}

	}

	private boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo Ni = cm.getActiveNetworkInfo();
		// True only if an active network exists and is connected.
		return (Ni != null && Ni.isConnected());
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Log.d("OnBack", "HoroscopeOnBackPressed");
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);

		}
	}

	/**
	 * The tapped view must be a Button, since its text is the sign name used to match feed titles.
	 */
	public void GetHoroscopeDetails(View v) {

		 
		String Name = ((Button) v).getText().toString();
		if (isHoroAvailable) {
			Intent i = new Intent(this, SingleHoroscopeActivity.class);

			i.putExtra(TAG_TITLE, GetTitleFor(Name));
			i.putExtra(TAG_DESCRIPTION, GetDescriptionFor(Name));
			i.putExtra(TAG_NAME, Name);
			// An id missing from these cases leaves TAG_SIGN unset on the intent.
			switch (v.getId()) {

			case R.id.btnAries:

				i.putExtra(TAG_SIGN, R.drawable.ic_aries);
				break;

			case R.id.btnTaurus:

				i.putExtra(TAG_SIGN, R.drawable.ic_taurus);
				break;

			case R.id.btnGemini:

				i.putExtra(TAG_SIGN, R.drawable.ic_gemini);
				break;

			case R.id.btnCancer:

				i.putExtra(TAG_SIGN, R.drawable.ic_cancer);
				break;

			case R.id.btnLeo:

				i.putExtra(TAG_SIGN, R.drawable.ic_leo);
				break;

			case R.id.btnVirgo:

				i.putExtra(TAG_SIGN, R.drawable.ic_virgo);
				break;

			case R.id.btnLibra:

				i.putExtra(TAG_SIGN, R.drawable.ic_libra);
				break;

			case R.id.btnScorpio:

				i.putExtra(TAG_SIGN, R.drawable.ic_scorpio);
				break;

			case R.id.btnSagittarius:

				i.putExtra(TAG_SIGN, R.drawable.ic_sagittarius);
				break;

			case R.id.btnCapricorn:

				i.putExtra(TAG_SIGN, R.drawable.ic_capricorn);
				break;

			case R.id.btnAquarius:

				i.putExtra(TAG_SIGN, R.drawable.ic_aquarius);
				break;

			case R.id.btnPisces:

				i.putExtra(TAG_SIGN, R.drawable.ic_pisces);
				break;
			}

			startActivity(i);
		} else {

			// This also shows while the fetch task is still running, since the flag is set only
			// after the download is stored.
			Toast.makeText(this, "No Internet Conncetion/No Recent Data Available", Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Parses the whole feed on every call and scans all items; the last item whose title starts
	 * with Name wins, and "" is returned when none match.
	 */
	private String GetTitleFor(String Name) { 
		String res = "";
		Document doc = parser.getDomElement(HoroscopeString); // getting DOM
																// element
		NodeList nl = doc.getElementsByTagName(TAG_ITEM);
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);

			if (parser.getValue(e, TAG_TITLE).startsWith(Name)) {
				res = parser.getValue(e, TAG_TITLE);
			}

		}
		return res;

	}

	/**
	 * Uses the same title-prefix match as GetTitleFor, so both return data from the same item.
	 */
	private String GetDescriptionFor(String Name) { 
		String Descp = "";
		Document doc = parser.getDomElement(HoroscopeString); // getting DOM
																// element
		NodeList nl = doc.getElementsByTagName(TAG_ITEM);
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);

			if (parser.getValue(e, TAG_TITLE).startsWith(Name)) {
				Descp = parser.getValue(e, TAG_DESCRIPTION);
			}
		}
		return Descp;

	}

	/**
	 * onPreExecute runs on the UI thread, doInBackground on a worker thread, and onPostExecute
	 * back on the UI thread.
	 */
	private class XMLParse extends AsyncTask<Void, Void, Void> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(HoroscopeActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setIndeterminate(false);
			// The dialog is not cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();

			// The feed is requested for curDate through the todate query parameter.
			HoroscopeUrl = "http://www.findyourfate.com/rss/horoscope-astrology-feed.asp?mode=view&todate="
					+ curDate;

		}

		@Override
		protected Void doInBackground(Void... args) {

			// With no network nothing is stored and the flag stays false.
			if (isNetworkAvailable()) {
				HoroscopeString = parser.getXmlFromUrl(HoroscopeUrl);
				// A null result stores nothing, so a failed download is not cached.
				if (HoroscopeString != null) {

					settingsEditor = settingsPreferences.edit();
					settingsEditor.putBoolean(HOROSCOPEAVAILABLE, true);
					settingsEditor.putString(HOROSCOPESTRING, HoroscopeString);
					// commit writes synchronously, which runs here on the worker thread rather
					// than the UI thread.
					settingsEditor.commit();

					isHoroAvailable = true;
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (pDialog.isShowing())
				pDialog.dismiss();
						
		}

	}

}
