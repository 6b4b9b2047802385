/*
 * Main menu with four buttons that open the weather, movie, horoscope and about screens. Its
 * public static fields hold weather values as text plus two image URLs, which the GenralDetails
 * and MainScreen fragments read when their views are created. onCreate also loads the shared
 * typeface tf used by those fragments. Pressing back clears the movie and horoscope flags in the
 * shared preferences, so those screens load fresh data on their next visit.
 */
package com.syrenex.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.syrenex.R;

public class MainActivity extends Activity {

	/**
	 * Text fields start as "" and are shown as they are, so an unset value appears blank next to
	 * its label or unit.
	 */
	public static String WeatherString = "";
	public static String AvgRainfall = "";
	public static String DewPointC = "";
	public static String Humidity = "";
	public static String MaxTempC = "";
	public static String MaxTempF = "";
	public static String MinTempC = "";
	public static String MinTempF = "";
	public static String Pressure = "";
	public static String WeatherIcon = "";
	public static String Rainfall = "";
	public static String SolarRadiation = "";
	public static String TempC = "";
	public static String TempF = "";
	public static String UV = "";
	public static String WindSpeed = "";
	public static String WindSpeedMPH = "";
	public static String WindDegree = "";
	public static String WindDirection = "";
	public static String WindMaxSpeed = "";
	public static String WindMaxSpeedMph = "";

	public static String AgeofMoon = "";
	public static String MoonPhase = "";
	public static String NightDur = "";
	public static String Sunrise = "";
	public static String Sunset = "";
	public static String DayDur = "";
	public static String LastUpdated = "";

	/**
	 * The two image URLs start as null, unlike the text fields.
	 */
	public static String WeatherImageUrl;
	public static String MoonImageUrl;

	/**
	 * The preference file name that the weather, movie and horoscope screens also use.
	 */
	public static final String PREF_NAME = "hosur_data";
	boolean isMovieUpdated;

	/**
	 * Null until onCreate runs, so fragments using it must be created after this activity.
	 */
	public static Typeface tf;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainpage);
	

		 // Loaded from the app's assets; createFromAsset throws if the font file is missing.
		 tf = Typeface.createFromAsset(getAssets(), "font/AGENCYB.TTF");

		Button btnWeatherDetails = (Button) findViewById(R.id.btnWeather);
		Button btnMovieDetails = (Button) findViewById(R.id.btnMovies);
		Button btnHoroscopeDetails = (Button) findViewById(R.id.btnHoroscope);
		Button btnAbout = (Button) findViewById(R.id.btnAbout);

		btnWeatherDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, WeatherActivity.class);
				startActivity(i);
			}
		});
		btnMovieDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, MovieActivity.class);
				startActivity(i);
			}
		});
		btnHoroscopeDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this,
						HoroscopeActivity.class);
				startActivity(i);
			}
		});
		btnAbout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i = new Intent(MainActivity.this, AboutActivity.class);
				startActivity(i);
			}
		});

	}

	/**
	 * Runs only on a back press; leaving the app another way keeps both flags.
	 */
	@Override
	public void onBackPressed() {
		// super finishes the activity first, but the preference writes below still run in this
		// call.
		super.onBackPressed();
		Log.d("onBackPressed", "true");

		SharedPreferences settingsPreferences;
		SharedPreferences.Editor settingsEditor;
		settingsPreferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

		settingsEditor = settingsPreferences.edit();
		settingsEditor.putBoolean(MovieActivity.MOVIEUPDATED, false);
		// With the flag false, HoroscopeActivity fetches the feed again on its next onCreate.
		settingsEditor.putBoolean(HoroscopeActivity.HOROSCOPEAVAILABLE, false);
		settingsEditor.commit();

	}

}
