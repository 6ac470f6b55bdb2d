package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Runs the example screen under Robolectric against the ad server stand-in, then prints the reports
 * the stand-in received. Robolectric's WebView and MediaPlayer load nothing, so this plays the
 * device's part: it finishes each ad page's load and creates the video surface.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	/**
	 * Views already handled, so across polling rounds each WebView gets onPageFinished once and
	 * each SurfaceView gets surfaceCreated once.
	 */
	private final Set<Object> done = new HashSet<Object>();

	@Test
	public void run() throws Exception {
		AdServer server = new AdServer(0, new File("stubs/server/ads.txt"));
		// Keyed by the exact URI server.base() + "/video.mp4", with a 3000 ms duration and no
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse(server.base() + "/video.mp4")), new ShadowMediaPlayer.MediaInfo(3000, 0));
		// Every new player's shadow gets a 640 by 360 video size, set by reflection on its fields.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 360);
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class).putExtra("server",
				server.base());
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();

		// The loop waits for a speed report and several track reports. Using AdBaseView's
		// numbering (1 show, 4 start), it needs two show reports for ad 2001, a start report for
		// 4001, and show reports for 1001 and 3001. It gives up after 15 seconds of wall time.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end && (server.reports("/speedreport").isEmpty()
				|| server.reports("/adtrack?adid=2001&type=1").size() < 2 || server.reports("/adtrack?adid=4001&type=4").isEmpty()
				|| server.reports("/adtrack?adid=1001&type=1").isEmpty() || server.reports("/adtrack?adid=3001&type=1").isEmpty())) {
			// Runs the work posted to the main looper, such as listener callbacks and page
			// commands. Then it walks the activity window and every shown dialog, since views
			// inside dialogs are not in the activity's tree.
			shadowOf(Looper.getMainLooper()).idle();
			actAsDevice(activity.getWindow().getDecorView());
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				actAsDevice(dialog.getWindow().getDecorView());
			}
			// Real time passes here for the threads outside the main looper, such as ad requests,
			// track reports and the server, so they make progress between rounds.
			Thread.sleep(50);
		}
		ExampleActivity.print("letting the countdown and the video run out");
		// Advances the main looper's clock by six seconds, so delayed main-thread work runs; the
		// real 500 ms sleep then gives the reports it triggers time to reach the server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Thread.sleep(500);
		System.out.println("[example] the ad server stand-in received these reports:");
		for (String path : new String[] { "/adtrack", "/speedreport" }) {
			for (String report : server.reports(path)) {
				System.out.println("    " + report);
			}
		}
		server.stop();
	}

	/** Finishes the load of each new ad page and creates each new video surface in the view tree. */
	private void actAsDevice(View view) {
		// A WebView counts only once it has content from loadDataWithBaseURL; its client's
		// onPageFinished is then called directly, with a null URL.
		if (view instanceof WebView && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null && done.add(view)) {
			((WebView) view).getWebViewClient().onPageFinished((WebView) view, null);
		} else if (view instanceof SurfaceView && done.add(view)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
			// The callbacks are copied first, so a callback that adds or removes callbacks while
			// it runs does not disturb this loop.
			for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
		} else if (view instanceof ViewGroup) {
			// Children are copied before recursing, because onPageFinished or surfaceCreated can
			// add or remove views in this group.
			List<View> children = new ArrayList<View>();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				children.add(((ViewGroup) view).getChildAt(i));
			}
			for (View child : children) {
				actAsDevice(child);
			}
		}
	}
}
