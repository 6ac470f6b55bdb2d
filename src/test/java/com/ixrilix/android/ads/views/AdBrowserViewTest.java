/*
 * Tests AdBrowserView and the GIF loading animation. Tapping an image banner yields the intent
 * that starts the browser, which loads the landing page and shows a loading GIF with its button
 * row hidden until the page finishes. A download goes to the system and hits the download track
 * first only when the intent carried one. The ad page can close the browser through its bridge.
 * Native graphics mode is on so that decoded GIF frames have real pixels to read.
 */
package com.ixrilix.android.ads.views;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.controller.AdBaseView;
import com.ixrilix.android.ads.data.GifDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdBrowserViewTest extends AdTestSupport {

	/**
	 * The colours at (5, 5) of the first and second frames of the bundled loading GIF.
	 */
	private static final int BLUE = 0xFF1E88E5;
	private static final int ORANGE = 0xFFFB8C00;

	private AdBrowserView open(Intent intent) {
		return Robolectric.buildActivity(AdBrowserView.class, intent).setup().get();
	}

	@Test
	public void anAdClickOpensTheLandingPageWhichTheAdPageCanClose() {
		AdView adView = new AdView(activity, "banner-img", true, false);
		activity.setContentView(adView);
		AdWebView adWebView = find(adView, AdWebView.class);
		// Waits until the banner has loaded its ad page before tapping it.
		await(() -> shadowOf(adWebView).getLastLoadDataWithBaseURL() != null);
		adWebView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
		AdBrowserView browser = open(shadowOf(activity).getNextStartedActivity());
		// Starting the browser records it in AdBaseView.browserActivity.
		assertSame(browser, AdBaseView.browserActivity);
		assertEquals(server.base() + "/landing", shadowOf(browser.adWebView).getLastLoadedUrl());
		GifImageView loading = find(browser.getWindow().getDecorView(), GifImageView.class);
		LinearLayout controls = (LinearLayout) find(browser.getWindow().getDecorView(), Button.class).getParent();
		assertEquals(View.VISIBLE, loading.getVisibility());
		assertEquals(View.GONE, controls.getVisibility());

		AdTestSupport.finishPage(browser.adWebView);
		assertEquals(View.GONE, loading.getVisibility());
		assertEquals(View.VISIBLE, controls.getVisibility());
		assertEquals("后退", ((Button) controls.getChildAt(0)).getText().toString());

		// For a download that starts from an apk URL, the download track from the intent is hit
		// exactly once, and the system activity gets the file URL.
		shadowOf(browser.adWebView).getDownloadListener().onDownloadStart(server.base() + "/app.apk", "", "", "", 0);
		await(() -> shadowOf(browser).peekNextStartedActivity() != null);
		assertEquals(1, server.reports("/downloadtrack?adid=1002").size());
		assertEquals(server.base() + "/app.apk", shadowOf(browser).getNextStartedActivity().getDataString());

		// closeweb comes from the banner's own page, not the browser's, and still finishes the
		// browser.
		adWebView.getJavascriptInterface().closeweb("");
		AdTestSupport.await(browser::isFinishing);
		adView.stop();
	}

	@Test
	public void aDownloadWithoutTrackGoesStraightToTheSystem() {
		// Only browserurl is set, so the intent carries no downloadtrack.
		Intent intent = new Intent(activity, AdBrowserView.class).putExtra("browserurl", server.base() + "/landing");
		AdBrowserView browser = open(intent);
		int before = server.reports("/downloadtrack").size();
		shadowOf(browser.adWebView).getDownloadListener().onDownloadStart(server.base() + "/b.apk", "", "", "", 0);
		await(() -> shadowOf(browser).peekNextStartedActivity() != null);
		assertEquals(before, server.reports("/downloadtrack").size());
	}

	@Test
	public void gifImageViewPlaysBothFramesAtTheirDelays() throws Exception {
		byte[] gif = getClass().getResourceAsStream("/ixrilix_loading.gif").readAllBytes();
		GifDecoder decoder = GifDecoder.decode(gif);
		assertEquals(200, decoder.getCurrentFrame().getDelay());
		assertEquals(BLUE, decoder.getCurrentFrame().getBitmap().getPixel(5, 5));
		decoder.nextFrame();
		assertEquals(300, decoder.getCurrentFrame().getDelay());
		assertEquals(ORANGE, decoder.getCurrentFrame().getBitmap().getPixel(5, 5));

		GifImageView view = new GifImageView(RuntimeEnvironment.getApplication());
		view.setGifStream(getClass().getResourceAsStream("/ixrilix_loading.gif"));
		Set<Integer> seen = new HashSet<Integer>();
		// The view's drawable is sampled on each poll until both frame colours have been seen,
		// which needs at least one frame change.
		await(() -> {
			if (view.getDrawable() != null) {
				Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
				seen.add(shown.getPixel(5, 5));
			}
			return seen.contains(BLUE) && seen.contains(ORANGE);
		});
		view.stopAnimation();
		// Allows the two frame colours plus at most one other among the samples.
		assertTrue(seen.size() <= 3);
	}
}
