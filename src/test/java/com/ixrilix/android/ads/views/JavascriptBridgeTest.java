/*
 * Drives ad pages' JavaScript interface, which is registered on the AdWebView as adchinasdk, and
 * checks what each command does. banner starts a banner with refresh off, waits for its page and
 * fires page-finished, then keeps the webView and the interface. call runs one command and idles
 * the main looper so that its posted work is done before the asserts. The tests cover the older
 * click, web, video, event, sensor and microphone commands, sensor values sent back to the page,
 * MRAID expand, resize, close and open, video playback, and commands from full-screen and
 * interstitial dialogs.
 */
package com.ixrilix.android.ads.views;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdView;
import com.ixrilix.android.ads.data.MicLevelThread;
import com.ixrilix.android.ads.listener.JavascriptInterface;
import com.ixrilix.android.ads.util.EnumUtil.STATES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class JavascriptBridgeTest extends AdTestSupport {

	private AdWebView webView;
	private JavascriptInterface page;

	/** A banner whose page has loaded; the refresh is off, so each new request comes from a resume. */
	private AdView banner(String adspaceId) {
		AdView adView = new AdView(activity, adspaceId, false, false);
		activity.setContentView(adView);
		adView.setAdRefreshTime(-1);
		webView = find(adView, AdWebView.class);
		adView.start();
		await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		AdTestSupport.finishPage(webView);
		page = (JavascriptInterface) shadowOf(webView).getJavascriptInterface("adchinasdk");
		return adView;
	}

	private void call(Runnable command) {
		command.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int requests(String adspaceId) {
		// The trailing & keeps one ad space id from matching another that starts with it.
		return server.reports("/adrequest?adspaceid=" + adspaceId + "&").size();
	}

	@Test
	public void oldCommandsReachTheBannerListener() throws Exception {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// One accelerometer and the RECORD_AUDIO grant let the sensor and blow commands run.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		AdView adView = banner("banner-html");

		// An empty URL falls back to the ad's own landing page, and an encoded one is decoded
		// before it goes into browserurl.
		call(() -> page.adClick(""));
		assertEquals(server.base() + "/landing", shadowOf(activity).getNextStartedActivity().getStringExtra("browserurl"));
		call(() -> page.adClick("http%3A%2F%2Fexample.org%2Fa"));
		assertEquals("http://example.org/a", shadowOf(activity).getNextStartedActivity().getStringExtra("browserurl"));
		call(() -> page.openweb("http%3A%2F%2Fexample.org%2Fw"));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertTrue(web.getBooleanExtra("isopenweb", false));
		assertEquals("http://example.org/w", web.getStringExtra("browserurl"));
		call(() -> page.openvideo("http%3A%2F%2Fexample.org%2Fv.mp4"));
		assertEquals("video/mp4", shadowOf(activity).getNextStartedActivity().getType());

		call(() -> page.actevt("x"));
		// The non-numeric event goes first, and the numeric 7 must still be reported as type=7.
		call(() -> page.actevt("7"));
		await(() -> !server.reports("/adtrack?adid=1001&type=7").isEmpty());

		call(() -> page.support());
		// With only an accelerometer registered, the page is told devicemotion false and
		// deviceorientation true.
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("setSupports({'devicemotion':false,'deviceorientation':true"));
		call(() -> page.openSensor());
		assertTrue(shadowOf(sensors).hasListener(webView.accelerometerListener));
		call(() -> page.closeSensor());
		assertFalse(shadowOf(sensors).hasListener(webView.accelerometerListener));

		call(() -> page.startblow());
		// The 'blow' call reaches the page outside this call's idle, so it is polled for.
		await(() -> shadowOf(webView).getLastLoadedUrl().contains("'blow'"));
		call(() -> page.endblow());
		// A stop that comes before the monitor has started recording still ends it.
		MicLevelThread mic = new MicLevelThread(null);
		// The recorder's own state lock is held, so both calls run before recording can start.
		synchronized (ReflectionHelpers.getField(ReflectionHelpers.getField(mic, "recorder"), "mRecordingStateLock")) {
			mic.startMonitoring();
			mic.stopMonitoring();
		}
		// Allows up to 2 seconds for the thread to end after the lock is released.
		mic.join(2000);
		assertFalse(mic.isAlive());
		adView.stop();
	}

	@Test
	public void sensorReadingsReachThePageUnderTheirOwnNamesWithDecimalPointsInAnyLocale() {
		// A German default locale writes decimal commas, so the expected 30.000000 shows the
		// values are formatted with a point.
		Locale.setDefault(Locale.GERMANY);
		AdView adView = banner("banner-html");
		call(() -> page.openSensor());
		// π rad/s on x is converted to degrees: π × 180 / π = 180.
		webView.gyroscopeListener.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE)).setValues(new float[] { (float) Math.PI, 0, 0 }).build());
		webView.magnetometerListener.onSensorChanged(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)).setValues(new float[] { 30, 40, 0 }).build());
		assertEquals(180f, webView.rotationRates[0], 0.01f);
		// The magnetometer reading of 30 and 40 reaches the page with six decimals each.
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("value:'1',x:'30.000000',y:'40.000000'"));
		adView.stop();
	}

	@Test
	public void mraidBannerExpandsAndItsCloseReturnsToDefaultAndResumesTheRefresh() throws Exception {
		AdView adView = banner("banner-html");
		assertEquals(STATES.DEFAULT, webView.getMraidInterface().getState());
		// Once loaded, the MRAID bridge is told the banner is viewable.
		assertTrue(shadowOf(webView).getLastLoadedUrl().contains("mraidbridge.fireChangeEvent({viewable:true})"));
		int before = requests("banner-html");

		// Expand moves this same AdWebView into a dialog, and while it is expanded no new ad
		// request is sent, even after settling.
		call(() -> page.expand());
		Dialog expanded = ShadowDialog.getLatestDialog();
		assertTrue(expanded.isShowing());
		assertSame(webView, find(expanded.getWindow().getDecorView(), AdWebView.class));
		assertEquals(STATES.expanded, webView.getMraidInterface().getState());
		AdTestSupport.settle();
		assertEquals(before, requests("banner-html"));

		// Close puts the web view back in the banner, returns to DEFAULT, and triggers exactly one
		// new request.
		call(() -> page.close());
		assertFalse(expanded.isShowing());
		assertSame(webView, find(adView, AdWebView.class));
		assertEquals(STATES.DEFAULT, webView.getMraidInterface().getState());
		await(() -> requests("banner-html") == before + 1);

		// Resizing to 320 by 100 sets the height to 100 and the resized state, and its close also
		// brings one more request, before + 2.
		call(() -> page.resize(320, 100));
		assertEquals(100, webView.getLayoutParams().height);
		assertEquals(STATES.resized, webView.getMraidInterface().getState());
		call(() -> page.close());
		assertEquals(STATES.DEFAULT, webView.getMraidInterface().getState());
		await(() -> requests("banner-html") == before + 2);

		// open goes through the browser and reports a click track, type=2.
		call(() -> page.open(server.base() + "/landing"));
		assertEquals(AdBrowserView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		await(() -> !server.reports("/adtrack?adid=1001&type=2").isEmpty());
		adView.stop();
	}

	@Test
	public void playVideoShowsTheVideoDialogAndPausesTheRefreshUntilItCloses() throws Exception {
		AdView adView = banner("banner-html");
		int before = requests("banner-html");
		// playVideo shows an AdVideoDialog; no request is sent while it is up, and dismissing it
		// brings one.
		call(() -> page.playVideo(server.base() + "/video.mp4"));
		Dialog video = ShadowDialog.getLatestDialog();
		assertTrue(video instanceof AdVideoDialog);
		AdTestSupport.settle();
		assertEquals(before, requests("banner-html"));
		video.dismiss();
		await(() -> requests("banner-html") == before + 1);
		adView.stop();
	}

	@Test
	public void dialogAdsForwardPageCommandsToTheirControllers() throws Exception {
		AdFullScreen fs = new AdFullScreen(activity, "fs");
		fs.start();
		AdInterstitial itst = new AdInterstitial(activity, "itst");
		itst.start();
		await(() -> requests("fs") > 0 && requests("itst") > 0);
		// settle lets both loads finish before the dialogs are shown.
		AdTestSupport.settle();
		fs.showFs();
		// The fs page sends event 8 and the interstitial page event 9, and each arrives under its
		// own ad id, 2001 and 3001.
		page(ShadowDialog.getLatestDialog()).actevt("8");
		itst.showItst();
		page(ShadowDialog.getLatestDialog()).actevt("9");
		shadowOf(Looper.getMainLooper()).idle();
		await(() -> !server.reports("/adtrack?adid=2001&type=8").isEmpty() && !server.reports("/adtrack?adid=3001&type=9").isEmpty());
		fs.stop();
		itst.stop();
	}

	private static JavascriptInterface page(Dialog dialog) {
		AdWebView view = find(dialog.getWindow().getDecorView(), AdWebView.class);
		return (JavascriptInterface) shadowOf(view).getJavascriptInterface("adchinasdk");
	}
}
