package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrenex.main.HoroscopeActivity;
import com.syrenex.main.MainActivity;
import com.syrenex.main.MovieActivity;
import com.syrenex.main.SingleContactActivity;
import com.syrenex.main.SingleHoroscopeActivity;
import com.syrenex.main.WeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UpTest extends FeedTest {

	private static Activity pressUp(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		return activity;
	}

	/** The screens that go up through NavUtils, each keeping the intent that it goes up to. */
	public static class Movie extends MovieActivity {
		Intent up;

		@Override
		public boolean navigateUpTo(Intent upIntent) {
			up = upIntent;
			return true;
		}
	}

	public static class Contact extends SingleContactActivity {
		Intent up;

		@Override
		public boolean navigateUpTo(Intent upIntent) {
			up = upIntent;
			return true;
		}
	}

	public static class Sign extends SingleHoroscopeActivity {
		Intent up;

		@Override
		public boolean navigateUpTo(Intent upIntent) {
			up = upIntent;
			return true;
		}
	}

	@Test
	public void upGoesToTheHomeScreen() {
		goOffline();
		String home = MainActivity.class.getName();
		assertEquals(home, ((Movie) pressUp(Movie.class)).up.getComponent().getClassName());
		assertEquals(home, ((Contact) pressUp(Contact.class)).up.getComponent().getClassName());
		assertEquals(home, ((Sign) pressUp(Sign.class)).up.getComponent().getClassName());
	}

	@Test
	public void upGoesBackFromWeatherAndHoroscope() {
		goOffline();
		assertTrue(pressUp(WeatherActivity.class).isFinishing());
		assertTrue(pressUp(HoroscopeActivity.class).isFinishing());
	}
}
