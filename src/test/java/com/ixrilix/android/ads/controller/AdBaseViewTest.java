/*
 * Drives VideoAdController directly, with its messageHandler swapped for one on the main looper
 * that records a copy of each message it gets. A loaded ad arrives as message 1 carrying its type
 * and its AdConfig material. No ad, a stop followed by a restart, and an unreachable ad URL each
 * give message 2. Clicks go through handleActionEvent and are checked against the tracking
 * requests the server recorded.
 */
package com.ixrilix.android.ads.controller;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.robolectric.RuntimeEnvironment;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.data.AdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdBaseViewTest extends AdTestSupport {

	private VideoAdController controller;
	private final List<Message> messages = new ArrayList<Message>();

	@After
	public void tearDown() {
		controller.stop();
	}

	private void load(String adspaceId) {
		controller = new VideoAdController(RuntimeEnvironment.getApplication(), adspaceId);
		controller.messageHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain copies msg because the looper recycles the original once
				// handleMessage returns.
				messages.add(Message.obtain(msg));
			}
		};
		controller.start();
		await(() -> !messages.isEmpty());
	}

	@Test
	public void anAdFromTheServerReachesTheHandlerAndItsEventsAreReported() {
		load("video");
		Message msg = messages.get(0);
		assertEquals(1, msg.what);
		assertEquals("prvd", msg.getData().getString("ad_type"));
		AdConfig material = (AdConfig) msg.getData().getSerializable("ad_material");
		assertEquals(server.base() + "/video.mp4", material.getVideoUrl());
		assertEquals("4001", controller.adParams.getAdId());
		assertTrue(server.reports("/adrequest").toString(),
				server.reports("/adrequest?adspaceid=video&width=0&height=0&extra=&device=robolectric,").size() > 0);

		// The position and delay set here come back as the pos and delay parameters of the type=2
		// track request.
		controller.clickPosition = "12.0,34.0";
		controller.clickDelay = "250";
		controller.handleActionEvent(AdBaseView.TRACK_CLICK);
		await(() -> !server.reports("/adtrack?adid=4001&type=2").isEmpty());
		assertEquals("/adtrack?adid=4001&type=2&pos=12.0,34.0&delay=250", server.reports("/adtrack?adid=4001&type=2").get(0));
	}

	@Test
	public void noAdNoServerAndRestartAfterStop() throws Exception {
		load("none");
		assertEquals(2, messages.get(0).what);

		controller.stop();
		messages.clear();
		controller.start();
		await(() -> !messages.isEmpty());
		assertEquals(2, messages.get(0).what);

		controller.stop();
		// Points the ad URL at a port where no ad is served, so the next load gets message 2 from
		// the failed request instead of an ad.
		AdTestSupport.writeDebugFile("adurl:http://127.0.0.1:9/adrequest");
		messages.clear();
		load("video");
		assertEquals(2, messages.get(0).what);
	}
}
