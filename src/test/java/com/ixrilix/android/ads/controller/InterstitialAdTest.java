/*
 * Tests AdInterstitial, a dialog ad that reports impression, click and close to /adtrack as types
 * 1, 2 and 3. The dialog closes through its image button or, for an MRAID ad, through the back
 * key, and the ad fails on an empty ad space. load logs listener callbacks into events and waits
 * for the first one; show opens the dialog and marks its page as loaded.
 */
package com.ixrilix.android.ads.controller;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdInterstitialListener;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.AdWebView;
import com.ixrilix.android.ads.views.ExpandDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestSupport {

	private AdInterstitial ad;

	@After
	public void tearDown() {
		// ad stays null when load never ran, as in aDialogWithoutAdConfigStillShows.
		if (ad != null) {
			ad.stop();
		}
	}

	private void load(String adspaceId) {
		ad = new AdInterstitial(activity, adspaceId);
		ad.setAdInterstitialListener(new AdInterstitialListener() {
			public void onReceivedItstAd() {
				events.add("received");
			}

			public void onFailedToReceiveItstAd() {
				events.add("failed");
			}

			public void onDisplayItst() {
				events.add("display");
			}

			public void onClickItst() {
				events.add("click");
			}

			public void onCloseItst() {
				events.add("close");
			}
		});
		ad.start();
		await(() -> !events.isEmpty());
	}

	private Dialog show() {
		ad.showItst();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdTestSupport.finishPage(find(dialog.getWindow().getDecorView(), AdWebView.class));
		return dialog;
	}

	@Test
	public void interstitialShowsIsClickedAndClosedByItsButton() {
		load("itst");
		Dialog dialog = show();
		assertEquals("[received, display]", events.toString());
		// The impression track arrives asynchronously, so it is polled for rather than asserted at
		// once.
		await(() -> !server.reports("/adtrack?adid=3001&type=1").isEmpty());

		find(dialog.getWindow().getDecorView(), AdWebView.class)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 7f, 8f, 0));
		// The tap starts AdBrowserView; only the intent is checked, and the activity is never
		// built.
		assertEquals(AdBrowserView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		await(() -> !server.reports("/adtrack?adid=3001&type=2&pos=7.0,8.0").isEmpty());

		// The first ImageView in the dialog is the close button, which carries a drawable for a
		// normal ad.
		ImageView close = find(dialog.getWindow().getDecorView(), ImageView.class);
		assertNotNull(close.getDrawable());
		close.performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[received, display, click, close]", events.toString());
		await(() -> !server.reports("/adtrack?adid=3001&type=3").isEmpty());
	}

	@Test
	public void backKeyClosesAnMraidAdThroughMraidAndItsOwnCloseHidesTheButton() {
		load("itst-mraid");
		ad.showItst();
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdWebView webView = find(dialog.getWindow().getDecorView(), AdWebView.class);
		// Set before the page finishes, these expand properties, with "true" as the last value,
		// leave the close ImageView without a drawable.
		webView.getJavascriptInterface().setExpandProperties("300", "250", "true");
		AdTestSupport.finishPage(webView);
		assertNull(find(dialog.getWindow().getDecorView(), ImageView.class).getDrawable());

		// Back closes this MRAID ad's dialog and logs close with no click.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isShowing());
		assertEquals("[received, display, close]", events.toString());
	}

	@Test
	public void noAdIsAFailure() {
		load("none");
		assertEquals("[failed]", events.toString());
	}

	@Test
	public void aDialogWithoutAdConfigStillShows() {
		// A null AdConfig does not keep the dialog from showing.
		ExpandDialog dialog = new ExpandDialog(activity, null);
		dialog.show();
		assertTrue(dialog.isShowing());
	}
}
