package com.syrenex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.androidquery.callback.BitmapAjaxCallback;
import com.androidquery.util.AQUtility;

import java.io.File;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.FeedServer;

/** Runs the app against stubs/FeedServer, which stubs/hosts puts behind the feeds' host names. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedTest {

	static {
		try {
			FeedServer.start(new File("stubs/data"), 80);
		} catch (BindException e) {
			// already serving, started by an earlier test class loader
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Before
	public void resetImageLoader() {
		BitmapAjaxCallback.clearCache();
		AQUtility.setCacheDir(null);
	}

	/** Runs the main looper until the condition holds, as AsyncTasks and AQuery finish on real threads. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		assertTrue("timed out", false);
	}

	/** Waits for AQuery to put a served image (wider than its own 1x1 empty image) in the view. */
	public static void awaitImage(ImageView view) throws InterruptedException {
		await(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() > 1);
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences prefs() {
		return context().getSharedPreferences("hosur_data", 0);
	}

	public static void goOffline() {
		shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
