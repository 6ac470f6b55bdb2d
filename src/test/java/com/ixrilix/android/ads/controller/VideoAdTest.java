/*
 * Tests AdVideo and VideoDialog on the shadow MediaPlayer. setUp registers the server's video URL
 * as a 3000 ms clip and captures each new player, giving it a 640 by 360 size. load logs listener
 * callbacks into events, and play shows the dialog and then fires the surface callbacks. The tests
 * follow the video to its end, a player error, a pause for the landing page, the close button, and
 * a bare dialog whose source cannot be read.
 */
package com.ixrilix.android.ads.controller;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static com.ixrilix.android.ads.AdTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.ixrilix.android.ads.AdTestSupport;
import com.ixrilix.android.ads.api.AdVideo;
import com.ixrilix.android.ads.api.AdVideoListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.VideoDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest extends AdTestSupport {

	private AdVideo ad;
	private MediaPlayer player;

	@Before
	public void setUp() throws Exception {
		// MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(server.base() + "/video.mp4")),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Keeps the latest player so tests can fire its error listener or check isPlaying.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
			player = mediaPlayer;
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
		});
	}

	@After
	public void tearDown() {
		if (ad != null) {
			ad.stop();
		}
	}

	private void load(String adspaceId) {
		ad = new AdVideo(activity, adspaceId);
		ad.setAdVideoListener(new AdVideoListener() {
			public void onReceiveVideoAd() {
				events.add("received");
			}

			public void onFailedToReceiveVideoAd() {
				events.add("failed");
			}

			public void onPlayVideoAd() {
				events.add("play");
			}

			public void onFailedToPlayVideoAd() {
				events.add("play failed");
			}

			public void onFinishVideo() {
				events.add("finish");
			}

			public void onClickVideo() {
				events.add("click");
			}
		});
		ad.start();
		await(() -> !events.isEmpty());
	}

	/** Shows the video and creates its surface. */
	private Dialog play() {
		ad.showVideo();
		return createSurface(ShadowDialog.getLatestDialog());
	}

	/** Creates the dialog's video surface, as the window system does. */
	private static Dialog createSurface(Dialog dialog) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(find(dialog.getWindow().getDecorView(), SurfaceView.class))
				.getFakeSurfaceHolder();
		// The callbacks are copied first, so a callback that adds or removes one during
		// surfaceCreated cannot break the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
		// Idling runs the main-looper work the callbacks posted before the dialog is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void videoPlaysToItsEndAndReportsStartAndCompletion() {
		load("video");
		Dialog dialog = play();
		assertEquals("[received, play]", events.toString());
		await(() -> !server.reports("/adtrack?adid=4001&type=4").isEmpty());
		// Four seconds on the looper clock exceed the 3000 ms clip, so playback completes, the
		// dialog closes and finish is logged; type=5 then reports the completion as type=4
		// reported the start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(dialog.isShowing());
		assertEquals("[received, play, finish]", events.toString());
		await(() -> !server.reports("/adtrack?adid=4001&type=5").isEmpty());
	}

	@Test
	public void anotherAdTypeIsAFailure() {
		load("fs");
		assertEquals("[failed]", events.toString());
	}

	@Test
	public void aPlayerErrorIsReported() {
		load("video");
		Dialog dialog = play();
		// An unknown media error is raised on the captured player; the dialog closes, and play
		// failed is logged before finish.
		shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(dialog.isShowing());
		assertEquals("[received, play, play failed, finish]", events.toString());
	}

	@Test
	public void theVideoPausesForTheLandingPageAndTheCloseButtonEndsIt() {
		load("video");
		Dialog dialog = play();
		// The tap at (3, 4) gives the click track with pos=3.0,4.0 and starts the landing page.
		find(dialog.getWindow().getDecorView(), SurfaceView.class)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 3f, 4f, 0));
		await(() -> !server.reports("/adtrack?adid=4001&type=2&pos=3.0,4.0").isEmpty());
		ActivityController<AdBrowserView> browser = Robolectric.buildActivity(AdBrowserView.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		// While the browser activity exists the player is paused, and destroying it resumes
		// playback at once, with no idling.
		assertFalse(player.isPlaying());
		browser.destroy();
		assertTrue(player.isPlaying());

		// The ImageView is the close button, which ends the video with finish and a type=3 track.
		find(dialog.getWindow().getDecorView(), ImageView.class).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("[received, play, click, finish]", events.toString());
		await(() -> !server.reports("/adtrack?adid=4001&type=3").isEmpty());
	}

	@Test
	public void aDialogWithoutVideoSizeOrListenerFillsTheWidthAndClosesOnASourceItCannotRead() throws Exception {
		AdConfig config = new AdConfig();
		config.setVideoUrl(server.base() + "/video.mp4");
		VideoDialog dialog = new VideoDialog(activity, config);
		dialog.show();
		// Before any player exists, the surface is laid out at the full display width.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels,
				find(dialog.getWindow().getDecorView(), SurfaceView.class).getLayoutParams().width);
		// The exception is registered after show but before the surface exists, so playback fails
		// to read the source when it begins, and the dialog closes.
		ShadowMediaPlayer.addException(DataSource.toDataSource(activity, Uri.parse(config.getVideoUrl())), new IOException());
		createSurface(dialog);
		assertFalse(dialog.isShowing());
	}
}
