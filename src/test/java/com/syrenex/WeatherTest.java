package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.main.MainActivity;
import com.syrenex.main.NoInternetConnectionFound;
import com.syrenex.main.WeatherActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class WeatherTest extends FeedTest {

	/** Opens the weather screen from the home screen, as a person does, and waits for its pager. */
	private WeatherActivity open() throws InterruptedException {
		MainActivity home = Robolectric.setupActivity(MainActivity.class);
		home.findViewById(R.id.btnWeather).performClick();
		WeatherActivity weather = Robolectric
				.buildActivity(WeatherActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
		ViewPager pager = (ViewPager) weather.findViewById(R.id.pager);
		await(() -> pager.getAdapter() != null);
		pager.setCurrentItem(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return weather;
	}

	private static String text(WeatherActivity weather, int id) {
		return ((TextView) weather.findViewById(id)).getText().toString();
	}

	private static void assertServedValuesShown(WeatherActivity weather) {
		ViewPager pager = (ViewPager) weather.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Weather Report", pager.getAdapter().getPageTitle(0));
		assertEquals("General", pager.getAdapter().getPageTitle(1));
		assertEquals("Wind & Rainfall", pager.getAdapter().getPageTitle(2));
		assertEquals("Clear Sky", text(weather, R.id.txtMainWeatherString));
		assertEquals("24.6\u00b0C", text(weather, R.id.txtMainTemp_in_c));
		assertEquals("Age Of Moon :8", text(weather, R.id.txtMainAgeofMoon));
		assertEquals("Feels Like :23.50\u00b0C", text(weather, R.id.txtFeelsLike));
		assertEquals("29.0\u00b0C", text(weather, R.id.txtMaxTempC));
		assertEquals("11kph / 6.8mph", text(weather, R.id.txtWindSpeed));
		assertEquals("East", text(weather, R.id.txtWindDirection));
	}

	@Test
	public void liveFeedIsSavedAndShownOnThreePagesWithItsImages() throws InterruptedException {
		WeatherActivity weather = open();
		assertServedValuesShown(weather);
		assertEquals("http://weather.example/weather/api/sky/clear_day", MainActivity.WeatherImageUrl);
		assertEquals("24.6", MainActivity.TempC);
		assertTrue(prefs().getString("WeatherString", "").contains("\"temp_c\":\"24.6\""));
		awaitImage((ImageView) weather.findViewById(R.id.imgMainWeather));
		awaitImage((ImageView) weather.findViewById(R.id.imgMainMoon));
	}

	@Test
	public void offlineShowsTheSavedCopy() throws Exception {
		open();
		MainActivity.TempC = MainActivity.MaxTempC = MainActivity.WindDirection = "";
		goOffline();
		assertServedValuesShown(open());
	}

	@Test
	public void offlineWithNothingSavedShowsTheNoConnectionPage() throws InterruptedException {
		goOffline();
		WeatherActivity weather = open();
		ViewPager pager = (ViewPager) weather.findViewById(R.id.pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("No Internet Connection", pager.getAdapter().getPageTitle(0));
		assertNotNull(weather.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof NoInternetConnectionFound).findFirst().orElse(null));
		assertEquals("No Internet Conncetion/ No Recent Data Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFeedThatCannotBeReadEndsTheLoading() throws Exception {
		Field url = WeatherActivity.class.getDeclaredField("WeatherUrl");
		url.setAccessible(true);
		Object served = url.get(null);
		url.set(null, "http://weather.example/weather/api/gone");
		try {
			ViewPager pager = (ViewPager) Robolectric.setupActivity(WeatherActivity.class).findViewById(R.id.pager);
			await(() -> pager.getAdapter() != null);
			assertEquals("No Internet Connection", pager.getAdapter().getPageTitle(0));
		} finally {
			url.set(null, served);
		}

		prefs().edit().putString("WeatherString", "{\"success\":\"true\"}").commit();
		goOffline();
		Robolectric.setupActivity(WeatherActivity.class);
		Dialog loading = ShadowDialog.getLatestDialog();
		await(() -> !loading.isShowing());
	}

	@Test
	public void turningTheScreenWhileLoadingClosesTheOldDialog() throws InterruptedException {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ActivityController<WeatherActivity> screen = Robolectric.buildActivity(WeatherActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		ViewPager pager = (ViewPager) screen.recreate().get().findViewById(R.id.pager);
		assertFalse(loading.isShowing());
		tasks.runAll();
		await(() -> pager.getAdapter() != null);
	}
}
