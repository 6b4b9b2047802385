/*
 * Summary weather view filled from MainActivity's static fields when it is created: weather and
 * moon images, a condition string, temperatures in both scales, sunrise and sunset, wind,
 * rainfall, moon age and phase, and the last update time. Units are added as text (kph, mm, %) and
 * are not converted.
 */
package com.syrenex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.syrenex.R;

public class MainScreen extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main,
				container, false);

		// AQuery is bound to rootView so that id() finds views in this layout.
		AQuery aq = new AQuery(rootView);

		aq.id(R.id.imgMainWeather).image(MainActivity.WeatherImageUrl, true,
				true);
		// A null image URL from MainActivity leaves that ImageView without a downloaded image.
		aq.id(R.id.imgMainMoon).image(MainActivity.MoonImageUrl, true, true);
		((TextView) rootView.findViewById(R.id.txtMainWeatherString))
				.setText(MainActivity.WeatherString);

		TextView TxtTemp_CMain = ((TextView) rootView
				.findViewById(R.id.txtMainTemp_in_c));
		// MainActivity.tf must already be loaded, so MainActivity's onCreate has to run before
		// this view is created.
		TxtTemp_CMain.setTypeface(MainActivity.tf);
		TxtTemp_CMain.setText(MainActivity.TempC + '\u00b0' + "C");
		((TextView) rootView.findViewById(R.id.txtMainTemp_in_f))
				.setText(MainActivity.TempF + '\u00b0' + "F");

		((TextView) rootView.findViewById(R.id.txtMainSunrise)).setText("Sunrise :"
				+ MainActivity.Sunrise);
		((TextView) rootView.findViewById(R.id.txtMainSunset)).setText("Sunset :"
				+ MainActivity.Sunset);
		((TextView) rootView.findViewById(R.id.txtMainWind)).setText("Wind :"
				+ MainActivity.WindSpeed + "kph");
		((TextView) rootView.findViewById(R.id.txtMainRainfall)).setText("Rainfall :"
				+ MainActivity.Rainfall + "mm");
		((TextView) rootView.findViewById(R.id.txtMainAgeofMoon)).setText("Age Of Moon :"
				+ MainActivity.AgeofMoon);
		((TextView) rootView.findViewById(R.id.txtMoonPhase)).setText("Moon Phase :"
				+ MainActivity.MoonPhase + "%");
		((TextView) rootView.findViewById(R.id.txtMainUpdated)).setText("LastUpdated :"
				+ MainActivity.LastUpdated);
		return rootView;
	}
	
	
	
	
}
