/*
 * Tests AdFullScreen. load creates the ad, logs each AdFsListener callback into events by name,
 * and waits for the first one; show opens the dialog and finishes its page load. The tests follow
 * the countdown on the paused main looper by moving its clock with idleFor. They also check that
 * an open landing page holds the countdown until the browser activity is destroyed.
 */
package com.ixrilix.android.ads.controller;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.AdWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdTest extends AdTestSupport {

	private AdFullScreen ad;

	@After
	public void tearDown() {
		ad.stop();
	}

	private void load(String adspaceId) {
		ad = new AdFullScreen(activity, adspaceId);
		ad.setAdFsListener(new AdFsListener() {
			public void onReceiveFullScreenAd() {
				events.add("received");
			}

			public void onFailedToReceiveFullScreenAd() {
				events.add("failed");
			}

			public void onDisplayFullScreenAd() {
				events.add("display");
			}

			public void onStartFullScreenLandPage() {
				events.add("landing");
			}

			public void onEndFullScreenLandpage() {
				events.add("landing end");
			}

			public void onClickFullScreenAd() {
				events.add("click");
			}

			public void onFinishFullScreenAd() {
				events.add("finish");
			}
		});
		ad.start();
		await(() -> !events.isEmpty());
	}

	private Dialog show() {
		ad.showFs();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdTestSupport.finishPage(find(dialog.getWindow().getDecorView(), AdWebView.class));
		return dialog;
	}

	/**
	 * idleFor advances the paused main looper's clock and runs each delayed task that falls due,
	 * without waiting in real time.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void fullScreenAdShowsCountsDownAndFinishes() {
		load("fs");
		Dialog dialog = show();
		AdWebView webView = find(dialog.getWindow().getDecorView(), AdWebView.class);
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("IxriLix full-screen ad"));
		assertEquals("[received, display]", events.toString());
		await(() -> !server.reports("/adtrack?adid=2001&type=1").isEmpty());
		// The countdown starts at 5: after 2 seconds the dialog is still up, and by 6 seconds (2 +
		// 4) it has closed and finish has been logged.
		assertEquals("5", find(dialog.getWindow().getDecorView(), TextView.class).getText().toString());
		idleFor(2);
		assertTrue(dialog.isShowing());
		idleFor(4);
		assertFalse(dialog.isShowing());
		assertEquals("[received, display, finish]", events.toString());
	}

	@Test
	public void anotherAdTypeIsAFailure() {
		// The itst ad space serves an ad type that AdFullScreen does not take, so only failed is
		// logged.
		load("itst");
		assertEquals("[failed]", events.toString());
	}

	@Test
	public void theCountdownWaitsWhileTheLandingPageIsOpen() {
		load("fs");
		Dialog dialog = show();
		// Tapping at (5, 6) gives the click track with pos=5.0,6.0 and starts the landing page
		// activity, which is built next.
		find(dialog.getWindow().getDecorView(), AdWebView.class)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 6f, 0));
		await(() -> !server.reports("/adtrack?adid=2001&type=2&pos=5.0,6.0").isEmpty());
		ActivityController<AdBrowserView> browser = Robolectric.buildActivity(AdBrowserView.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		assertEquals("[received, display, click, landing]", events.toString());
		// Ten seconds pass, twice the countdown, yet the dialog stays open while the browser
		// lives.
		idleFor(10);
		assertTrue(dialog.isShowing());

		browser.destroy();
		// Once the browser is destroyed, 6 more seconds let the remaining countdown run out, with
		// landing end logged before finish.
		idleFor(6);
		assertFalse(dialog.isShowing());
		assertEquals("[received, display, click, landing, landing end, finish]", events.toString());
	}
}
