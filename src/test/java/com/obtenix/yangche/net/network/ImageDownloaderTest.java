/*
 * Checks that a list row shows the right picture when image downloads finish out of order. Every
 * AsyncTask is queued in downloads instead of running, so the test decides which download ends
 * first. finish runs one queued download and then idles the main looper so its result is delivered
 * to the view. Two cases are covered: a newer URL for the same row, and a picture set on the row
 * by other means.
 */
package com.obtenix.yangche.net.network;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obtenix.yangche.R;
import com.obtenix.yangche.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A list row's picture: the downloads run when the test says, so a stale one can end last. */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	/**
	 * Holds the queued background runnables in submission order, so index 0 is the first
	 * download() call.
	 */
	private final List<Runnable> downloads = new ArrayList<Runnable>();
	private Context context;
	private ImageView row;

	@Before
	public void setUp() {
		TestSupport.startServer();
		// overrideExecutor replaces the executor of every AsyncTask for this test, so nothing runs
		// until finish is called.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		context = RuntimeEnvironment.getApplication();
		row = new ImageView(context);
	}

	private void finish(int download) {
		downloads.get(download).run();
		// In paused looper mode, onPostExecute is only posted to the main looper, so the view
		// changes only after idle().
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aRowGivenANewUrlKeepsTheNewPicture() {
		ImageDownloader.getInstance(context).download("http://img.carservice.example/car/logo/1.png", row, false);
		ImageDownloader.getInstance(context).download("http://img.carservice.example/car/logo/2.png", row, false);
		// The second request is finished first and the first request last; assertSame then proves
		// the older download did not replace the newer picture.
		finish(1);
		Bitmap shown = ((BitmapDrawable) row.getDrawable()).getBitmap();
		assertNotNull(shown);
		finish(0);
		assertSame(shown, ((BitmapDrawable) row.getDrawable()).getBitmap());
	}

	@Test
	public void aRowShownOtherwiseKeepsItsPictureWhenTheOldDownloadEnds() {
		ImageDownloader.getInstance(context).download("http://img.carservice.example/car/logo/3.png", row, false);
		// The row's picture is replaced after the download has started, so the download's later
		// result must not overwrite it.
		row.setImageResource(R.drawable.default_picture);
		Drawable own = row.getDrawable();
		finish(0);
		assertSame(own, row.getDrawable());
	}
}
