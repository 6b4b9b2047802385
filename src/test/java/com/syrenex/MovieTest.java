package com.syrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syrenex.main.MovieActivity;
import com.syrenex.main.SingleContactActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MovieTest extends FeedTest {

	private static ListView list(Activity movies) {
		return (ListView) movies.findViewById(android.R.id.list);
	}

	private static MovieActivity open(int rows) throws InterruptedException {
		MovieActivity movies = Robolectric.buildActivity(MovieActivity.class).setup().visible().get();
		await(() -> list(movies).getAdapter() != null && list(movies).getChildCount() == rows);
		return movies;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listingIsShownSavedAndReadBackWithoutTheNetwork() throws InterruptedException {
		View row = list(open(3)).getChildAt(0);
		assertEquals("Krishna Theatre", text(row, R.id.title));
		assertEquals("Silent Harbour", text(row, R.id.artist));
		assertEquals("Anita Rao", text(row, R.id.l_direction));
		awaitImage((ImageView) row.findViewById(R.id.list_image));
		assertTrue(prefs().getBoolean("isMovieUpdated", false));
		assertTrue(prefs().getString("MovieString", "").contains("Lakshmi Cinemas"));

		goOffline();
		MovieActivity again = Robolectric.buildActivity(MovieActivity.class).setup().get();
		assertEquals(3, list(again).getAdapter().getCount());
	}

	@Test
	public void offlineWithNothingSavedShowsTheNoConnectionRow() throws InterruptedException {
		goOffline();
		MovieActivity movies = open(1);
		View row = list(movies).getChildAt(0);
		assertEquals("No Internet Connection", text(row, R.id.artist));
		ImageView thumb = (ImageView) row.findViewById(R.id.list_image);
		assertEquals(R.drawable.ic_nointernet, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		assertEquals("No Internet Conncetion/ No Recent Data Available", ShadowToast.getTextOfLatestToast());
		row.performClick();
		assertNull(shadowOf(movies).getNextStartedActivity());
	}

	@Test
	public void tappingARowShowsThatMoviesDetails() throws InterruptedException {
		MovieActivity movies = open(3);
		list(movies).getChildAt(1).performClick();
		SingleContactActivity details = Robolectric
				.buildActivity(SingleContactActivity.class, shadowOf(movies).getNextStartedActivity()).setup().get();
		View screen = details.getWindow().getDecorView();
		assertEquals("Lakshmi Cinemas", text(screen, R.id.txtTheatreName));
		assertEquals("The Long Monsoon", text(screen, R.id.txtMovieName));
		assertEquals("Ravi Shankar", text(screen, R.id.txtDirection));
		assertEquals("Meera Nair, Suresh Babu, Lata Menon", text(screen, R.id.txtCast));
		assertEquals("Three friends race to save their village school before the rains.", text(screen, R.id.txtDescp));
		assertEquals("Bagalur Road", text(screen, R.id.txtLocation));
		awaitImage((ImageView) screen.findViewById(R.id.imgMovie));
	}

	@Test
	public void turningTheScreenWhileLoadingClosesTheOldDialogAndFillsOnlyTheNewList() throws InterruptedException {
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		ActivityController<MovieActivity> screen = Robolectric.buildActivity(MovieActivity.class).setup();
		MovieActivity old = screen.get();
		Dialog loading = ShadowDialog.getLatestDialog();
		MovieActivity movies = screen.recreate().get();
		assertFalse(loading.isShowing());
		tasks.runAll();
		await(() -> list(movies).getAdapter() != null);
		assertEquals(3, list(movies).getAdapter().getCount());
		assertNull(list(old).getAdapter());
	}
}
