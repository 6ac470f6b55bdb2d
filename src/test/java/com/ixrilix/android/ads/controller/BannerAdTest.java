/*
 * Exercises AdView banners against the test ad server. It covers receiving and showing an HTML ad,
 * failure when there is no ad, and taps that open the landing page in AdBrowserView or in the
 * system browser. It also covers pausing and resuming the refresh, and the frame arithmetic of
 * PointsAnimation. show builds the view, attaches a listener that logs received, failed and click
 * into events, and waits for the first event before returning the banner's AdWebView.
 */
package com.ixrilix.android.ads.controller;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.animation.Axis;
import com.ixrilix.android.ads.animation.PointsAnimation;
import com.ixrilix.android.ads.api.AdBannerListener;
import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.AdWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdTestSupport {

	private AdView adView;

	@After
	public void tearDown() {
		if (adView != null) {
			adView.stop();
		}
	}

	private AdWebView show(String adspaceId, boolean autoStart) {
		adView = new AdView(activity, adspaceId, autoStart, false);
		adView.setAdBannerListener(new AdBannerListener() {
			public void onReceiveAd(AdView view) {
				events.add("received");
			}

			public void onFailedToReceiveAd(AdView view) {
				events.add("failed");
			}

			public void onClickBanner(AdView view) {
				events.add("click");
			}
		});
		activity.setContentView(adView);
		// Without autoStart the refresh is turned off before start, so a test sees one load; the
		// refresh test counts received events on that basis.
		if (!autoStart) {
			adView.setAdRefreshTime(-1);
			adView.start();
		}
		await(() -> !events.isEmpty());
		return find(adView, AdWebView.class);
	}

	private int count(String event) {
		int n = 0;
		for (String e : events) {
			n += e.equals(event) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void bannerShowsTheAdAndReportsItsImpression() {
		AdWebView webView = show("banner-html", true);
		assertEquals("[received]", events.toString());
		assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("IxriLix HTML banner"));
		// The AdWebView sits 4 pixels in from the banner's left edge.
		assertEquals(4, ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).leftMargin);
		// The impression report, type=1, is awaited only after the page has finished loading.
		AdTestSupport.finishPage(webView);
		await(() -> !server.reports("/adtrack?adid=1001&type=1").isEmpty());
	}

	@Test
	public void noAdIsAFailure() {
		show("none", true);
		assertEquals("[failed]", events.toString());
	}

	@Test
	public void pressOnAnImageBannerOpensTheLandingPageAndReportsTheClick() {
		AdWebView webView = show("banner-img", false);
		// A single ACTION_DOWN at (12, 34) counts as the click, and its coordinates reappear as
		// pos=12.0,34.0 in the type=2 track, with an empty delay.
		webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 12f, 34f, 0));
		assertEquals("[received, click]", events.toString());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdBrowserView.class.getName(), intent.getComponent().getClassName());
		assertEquals(server.base() + "/landing", intent.getStringExtra("browserurl"));
		assertEquals(server.base() + "/downloadtrack?adid=1002", intent.getStringExtra("downloadtrack"));
		assertTrue(intent.hasExtra("istransparent"));
		await(() -> !server.reports("/adtrack?adid=1002&type=2&pos=12.0,34.0&delay=").isEmpty());
	}

	@Test
	public void anAdAskingForTheSystemBrowserOpensItWithActionView() {
		AdWebView webView = show("banner-system", false);
		webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(server.base() + "/landing", intent.getDataString());
	}

	@Test
	public void landingPageAndHiddenWindowPauseTheRefreshAndResumeRestartsIt() throws Exception {
		AdWebView webView = show("banner-img", false);
		webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
		ActivityController<AdBrowserView> browser = Robolectric.buildActivity(AdBrowserView.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		// With the landing page open, parse and then closing the browser still leave one received
		// event; only resume brings the second.
		adView.parse();
		browser.destroy();
		AdTestSupport.settle();
		assertEquals(1, count("received"));

		adView.resume();
		await(() -> count("received") == 2);
	}

	@Test
	public void aSlideFrameThatPassesSeveralPointsLandsOnItsPath() throws Exception {
		// The points trace 0 to 10, back to 0, then on to 100, which makes 10 + 10 + 100 = 120
		// units of path.
		PointsAnimation slide = new PointsAnimation(Axis.EHorizontal, new int[] { 0, 10, 0, 100 });
		slide.setInterpolator(new LinearInterpolator());
		slide.setDuration(100);
		slide.initialize(10, 10, 10, 10);
		slide.setStartTime(0);
		Transformation frame = new Transformation();
		slide.getTransformation(0, frame);
		// The offset handed to the Camera, which draws nothing here.
		slide.getTransformation(50, frame);
		// At 50 of 100 ms with a linear interpolator the fraction is 0.5, so 60 of the 120 units
		// are covered: 20 for the first two legs and 40 into the last, hence 40.
		assertEquals(40f, (float) ReflectionHelpers.getField(slide, "translation"), 0.01f);
	}
}
