/*
 * Shows the detailed weather view from the static values on MainActivity: an icon, current, max
 * and min temperatures in both scales, a computed feels-like value, solar radiation, UV, sun
 * times, day and night length and pressure. It reads those fields only when the view is created,
 * so later changes to them need a new view.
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

public class GenralDetails extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.general_new, container, false);

		// AQuery is bound to rootView so that id() looks up views in this layout.
		AQuery aq = new AQuery(rootView);

		aq.id(R.id.imgWeather).image(MainActivity.WeatherImageUrl, true, true);
		double FeelsLike = 0, TempFeels = 0;
		// MaxTempC and MinTempC must already hold numeric text, or Double.parseDouble throws
		// NumberFormatException and the view is not built.
		TempFeels = (Double.parseDouble(MainActivity.MaxTempC) + Double
				.parseDouble(MainActivity.MinTempC));
		// Feels-like is the mean of max and min Celsius. With a max of 30 and a min of 20, the sum
		// is 50, giving 25, shown as "25.00°C" by the "%.2f" format below.
		FeelsLike = TempFeels / 2;
		((TextView) rootView.findViewById(R.id.txtMaxTempC))
				.setText(MainActivity.MaxTempC + '\u00b0' + "C");
		((TextView) rootView.findViewById(R.id.txtTempC))
				.setTypeface(MainActivity.tf);
		((TextView) rootView.findViewById(R.id.txtTempF))
				.setTypeface(MainActivity.tf);
		((TextView) rootView.findViewById(R.id.txtMaxTempF))
				.setText(MainActivity.MaxTempF + '\u00b0' + "F");
		((TextView) rootView.findViewById(R.id.txtMinTempC))
				.setText(MainActivity.MinTempC + '\u00b0' + "C");
		((TextView) rootView.findViewById(R.id.txtMinTempF))
				.setText(MainActivity.MinTempF + '\u00b0' + "F");
		((TextView) rootView.findViewById(R.id.txtTempC))
				.setText(MainActivity.TempC + '\u00b0' + "C");
		((TextView) rootView.findViewById(R.id.txtTempF))
				.setText(MainActivity.TempF + '\u00b0' + "F");
		((TextView) rootView.findViewById(R.id.txtFeelsLike)).setText("Feels Like :"
				+ String.format("%.2f", FeelsLike) + '\u00b0' + "C");
		((TextView) rootView.findViewById(R.id.txtSolarRadiation)).setText("Solar Radiation :" + MainActivity.SolarRadiation);
		((TextView) rootView.findViewById(R.id.txtUV)).setText("UV Index :" + MainActivity.UV);
		((TextView) rootView.findViewById(R.id.txtSunrise)).setText(MainActivity.Sunrise);
		((TextView) rootView.findViewById(R.id.txtSunset)).setText(MainActivity.Sunset);
		((TextView) rootView.findViewById(R.id.txtDayDur)).setText(MainActivity.DayDur);
		((TextView) rootView.findViewById(R.id.txtPressure)).setText(MainActivity.Pressure + "pHa");
		((TextView) rootView.findViewById(R.id.txtNightDur)).setText(MainActivity.NightDur);
		return rootView;
	}
	
	
	
	
}
