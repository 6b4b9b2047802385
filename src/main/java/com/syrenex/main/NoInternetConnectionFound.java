package com.syrenex.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrenex.R;

/**
 * The single weather page shown when there is neither a live feed nor a saved copy.
 */
public class NoInternetConnectionFound extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.no_internet, container, false);
	}
}
