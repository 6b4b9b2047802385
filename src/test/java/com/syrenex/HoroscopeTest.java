package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenex.main.HoroscopeActivity;
import com.syrenex.main.SingleHoroscopeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class HoroscopeTest extends FeedTest {

	private static HoroscopeActivity open() throws InterruptedException {
		HoroscopeActivity horoscope = Robolectric.buildActivity(HoroscopeActivity.class).setup().get();
		if (ShadowDialog.getLatestDialog() != null) {
			await(() -> !ShadowDialog.getLatestDialog().isShowing());
		}
		return horoscope;
	}

	private static Intent tap(HoroscopeActivity horoscope, int button) {
		horoscope.findViewById(button).performClick();
		return shadowOf(horoscope).getNextStartedActivity();
	}

	@Test
	public void todaysFeedIsSavedAndEachSignShowsItsReading() throws InterruptedException {
		String today = new SimpleDateFormat("M/d/yyyy").format(new Date());
		Intent aries = tap(open(), R.id.btnAries);
		assertEquals("Aries Horoscope for " + today, aries.getStringExtra("title"));
		assertEquals("A bold step at work pays off; keep the evening for family.", aries.getStringExtra("description"));
		assertEquals(R.drawable.ic_aries, aries.getIntExtra("sign", 0));

		goOffline();
		Intent leo = tap(open(), R.id.btnLeo);
		assertEquals("Leo Horoscope for " + today, leo.getStringExtra("title"));
		SingleHoroscopeActivity sign = Robolectric.buildActivity(SingleHoroscopeActivity.class, leo).setup().get();
		assertEquals("Leo", ((TextView) sign.findViewById(R.id.txtHoroscopeName)).getText().toString());
		assertEquals("Leo Horoscope for " + today, ((TextView) sign.findViewById(R.id.txtHoroscopeFor)).getText().toString());
		assertEquals("Your energy draws people in. Lead, but listen as well.",
				((TextView) sign.findViewById(R.id.txtHoroscopeDescription)).getText().toString());
		ImageView image = (ImageView) sign.findViewById(R.id.imgHoroscope);
		assertEquals(R.drawable.ic_leo, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void withNoFeedATapOnlyShowsTheToast() throws InterruptedException {
		goOffline();
		HoroscopeActivity horoscope = open();
		assertFalse(prefs().getBoolean("isHoroscopeAvailable", false));
		assertNull(tap(horoscope, R.id.btnAries));
		assertEquals("No Internet Conncetion/No Recent Data Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turningTheScreenWhileLoadingClosesTheOldDialog() {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		ActivityController<HoroscopeActivity> screen = Robolectric.buildActivity(HoroscopeActivity.class).setup();
		Dialog loading = ShadowDialog.getLatestDialog();
		screen.recreate();
		assertFalse(loading.isShowing());
	}
}
