package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrenex.main.AboutActivity;
import com.syrenex.main.HoroscopeActivity;
import com.syrenex.main.MainActivity;
import com.syrenex.main.MovieActivity;
import com.syrenex.main.WeatherActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends FeedTest {

	@Test
	public void eachButtonOpensItsScreen() {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(MainActivity.tf);
		int[] buttons = { R.id.btnWeather, R.id.btnMovies, R.id.btnHoroscope, R.id.btnAbout };
		Class<?>[] screens = { WeatherActivity.class, MovieActivity.class, HoroscopeActivity.class, AboutActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aboutShowsItsText() {
		Activity about = Robolectric.setupActivity(AboutActivity.class);
		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		assertEquals(about.getString(R.string.about_text), ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void backOnHomeClearsBothFlags() {
		prefs().edit().putBoolean("isMovieUpdated", true).putBoolean("isHoroscopeAvailable", true).commit();
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertFalse(prefs().getBoolean("isMovieUpdated", true));
		assertFalse(prefs().getBoolean("isHoroscopeAvailable", true));
	}
}
