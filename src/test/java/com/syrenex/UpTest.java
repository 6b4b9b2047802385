package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;

import com.syrenex.main.HoroscopeActivity;
import com.syrenex.main.MainActivity;
import com.syrenex.main.MovieActivity;
import com.syrenex.main.SingleContactActivity;
import com.syrenex.main.SingleHoroscopeActivity;
import com.syrenex.main.WeatherActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class UpTest extends FeedTest {

	private static Activity pressUp(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
		shadowOf(activity).clickMenuItem(android.R.id.home);
		return activity;
	}

	/** Keeps the intent that an activity goes up to, which Robolectric otherwise drops. */
	@Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
	public static class ShadowUpRecorder {
		static Intent up;

		@Implementation
		protected boolean navigateUpTo(IBinder token, Intent upIntent, String type, int code, Intent data) {
			up = upIntent;
			return true;
		}
	}

	@Test
	@Config(shadows = ShadowUpRecorder.class)
	public void upGoesToTheHomeScreen() {
		goOffline();
		for (Class<? extends Activity> screen : List.of(MovieActivity.class, SingleContactActivity.class,
				SingleHoroscopeActivity.class)) {
			ShadowUpRecorder.up = null;
			pressUp(screen);
			assertEquals(MainActivity.class.getName(), ShadowUpRecorder.up.getComponent().getClassName());
		}
	}

	@Test
	public void upGoesBackFromWeatherAndHoroscope() {
		goOffline();
		assertTrue(pressUp(WeatherActivity.class).isFinishing());
		assertTrue(pressUp(HoroscopeActivity.class).isFinishing());
	}
}
