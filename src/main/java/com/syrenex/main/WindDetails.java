/*
 * Builds a screen showing wind, rainfall, humidity and dew point, read from static fields of
 * MainActivity when the view is created. The fragment keeps no state of its own: each value gets a
 * unit suffix and goes into a TextView from the wind_new layout.
 */
package com.syrenex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.R;

public class WindDetails extends Fragment {
	
	/**
	 * Android recreates fragments through a public no-argument constructor, so this must stay.
	 */
	public WindDetails() {

    }
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Passing false leaves attaching the returned view to the fragment manager.
	        View rootView = inflater.inflate(R.layout.wind_new, container, false);
	        TextView txtWindDir= (TextView) rootView.findViewById(R.id.txtWindDirection);
	        txtWindDir.setTypeface(MainActivity.tf);


	        // Values are copied only here, so later changes in MainActivity show only once the
	        // view is created again.
	        txtWindDir.setText(MainActivity.WindDirection);
	        ((TextView) rootView.findViewById(R.id.txtWindDirection)).setTypeface(MainActivity.tf);
	        ((TextView) rootView.findViewById(R.id.txtWindSpeed)).setText(MainActivity.WindSpeed +"kph / "+MainActivity.WindSpeedMPH+"mph");
	        ((TextView) rootView.findViewById(R.id.txtWindMaxSpeedKph)).setText(MainActivity.WindMaxSpeed+"kph / "+MainActivity.WindMaxSpeedMph+"mph");
	        ((TextView) rootView.findViewById(R.id.txtWindDegree)).setText(MainActivity.WindDegree+"\u00B0");
	        ((TextView) rootView.findViewById(R.id.txtRainfallmm)).setText(MainActivity.Rainfall+"mm");
	        ((TextView) rootView.findViewById(R.id.txtAvgRainfall)).setText(MainActivity.AvgRainfall+"in");
	        ((TextView) rootView.findViewById(R.id.txtHumidity)).setText(MainActivity.Humidity+"%");
	        ((TextView) rootView.findViewById(R.id.txtDewPointC)).setText(MainActivity.DewPointC+"\u00B0C");

	        return rootView;
	    }
}
