package com.syrenex.main;

import android.app.Activity;
import android.os.Bundle;

import com.syrenex.R;

/**
 * About screen opened from the home screen's About button.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
