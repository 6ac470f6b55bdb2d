/*
 * Builds one screen that exercises every ad type against the server named in the "server" extra.
 * It first writes the SDK debug file so requests go to that server. It then places a banner, and
 * starts full-screen, interstitial and video ads, each of which shows itself from its own receive
 * callback. Next it starts AdReporter, and last it drives the mediation adapter in the host's
 * order. Every callback only prints through print, so the console output is the whole record of a
 * run, and ExampleRun reads that record alongside the server's reports.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.adapters.AdInstlAdapter;
import com.galribex.interstitial.adapters.IxriLixAdapter;
import com.galribex.interstitial.model.Ration;
import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdReporter;
import com.ixrilix.android.ads.api.AdBannerListener;
import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.ixrilix.android.ads.api.AdInterstitial;
import com.ixrilix.android.ads.api.AdInterstitialListener;
import com.ixrilix.android.ads.api.AdVideo;
import com.ixrilix.android.ads.api.AdVideoListener;
import com.ixrilix.android.ads.api.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * The example app screen: a banner in its layout, a full-screen ad, an interstitial and a video ad
 * shown as they arrive, the speed test, and the mediation adapter through the host stand-in. Each
 * listener prints its event. The intent extra "server" is the ad server; the screen writes the SDK's
 * debug file for it, as a tester would on a device.
 */
public class ExampleActivity extends Activity {

	/** The mediation host keeps its manager and adapter for as long as the screen lives. */
	private AdInstlManager manager;
	private AdInstlAdapter adapter;

	/**
	 * Static and shared with ExampleRun, so every line from the screen, its listeners and the test
	 * carries the same "[example] " prefix and can be filtered together.
	 */
	static void print(String event) {
		System.out.println("[example] " + event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any ad object is built, so their requests already see the new addresses:
		// AdBaseView looks up adurl and trackurl through getDebugValue each time it requests or
		// reports.
		writeDebugFile(getIntent().getStringExtra("server"));

		LinearLayout layout = new LinearLayout(this);
		AdView banner = new AdView(this, "banner-html", true, false);
		banner.setAdBannerListener(new AdBannerListener() {
			public void onReceiveAd(AdView view) {
				print("banner received");
			}

			public void onFailedToReceiveAd(AdView view) {
				print("banner failed");
			}

			public void onClickBanner(AdView view) {
				print("banner clicked");
			}
		});
		// The banner fills the width and gets a fixed height of 150 pixels.
		layout.addView(banner, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
		setContentView(layout);

		final AdFullScreen fullScreen = new AdFullScreen(this, "fs");
		fullScreen.setAdFsListener(new AdFsListener() {
			public void onReceiveFullScreenAd() {
				print("full-screen received");
				// The show call sits in the receive callback, so the ad appears as soon as it
				// arrives. The local is final so the anonymous listener can capture it; the
				// interstitial and video follow the same pattern.
				fullScreen.showFs();
			}

			public void onFailedToReceiveFullScreenAd() {
				print("full-screen failed");
			}

			public void onDisplayFullScreenAd() {
				print("full-screen displayed");
			}

			public void onStartFullScreenLandPage() {
				print("full-screen landing page opened");
			}

			public void onEndFullScreenLandpage() {
				print("full-screen landing page closed");
			}

			public void onClickFullScreenAd() {
				print("full-screen clicked");
			}

			public void onFinishFullScreenAd() {
				print("full-screen finished");
			}
		});
		fullScreen.start();

		final AdInterstitial interstitial = new AdInterstitial(this, "itst");
		interstitial.setAdInterstitialListener(new AdInterstitialListener() {
			public void onReceivedItstAd() {
				print("interstitial received");
				interstitial.showItst();
			}

			public void onFailedToReceiveItstAd() {
				print("interstitial failed");
			}

			public void onDisplayItst() {
				print("interstitial displayed");
			}

			public void onClickItst() {
				print("interstitial clicked");
			}

			public void onCloseItst() {
				print("interstitial closed");
			}
		});
		interstitial.start();

		final AdVideo video = new AdVideo(this, "video");
		video.setAdVideoListener(new AdVideoListener() {
			public void onReceiveVideoAd() {
				print("video received");
				video.showVideo();
			}

			public void onFailedToReceiveVideoAd() {
				print("video failed");
			}

			public void onPlayVideoAd() {
				print("video playing");
			}

			public void onFailedToPlayVideoAd() {
				print("video failed to play");
			}

			public void onFinishVideo() {
				print("video finished");
			}

			public void onClickVideo() {
				print("video clicked");
			}
		});
		video.start();

		AdReporter.start(this);

		// The mediation host's part: register, create the registered class, hand it the manager.
		try {
			AdInstlAdRegistry registry = new AdInstlAdRegistry();
			IxriLixAdapter.load(registry);
			// The manager gets a list holding one Ration built from "fs".
			manager = new AdInstlManager(this, Arrays.asList(new Ration("fs")));
			// getDeclaredConstructor() needs a no-argument constructor; without one,
			// NoSuchMethodException lands in the catch below.
			adapter = registry.getClass(5).getDeclaredConstructor().newInstance();
			adapter.setManager(manager);
			adapter.handleAd();
			adapter.initAdapter(manager, manager.getCurrentRation());
		} catch (Exception e) {
			print("mediation failed: " + e);
		}
	}

	/**
	 * Overwrites the file on each launch, because FileWriter is not in append mode, and creates
	 * its directory first. For a server value S it writes three key:value lines:
	 * adurl:S/adrequest, trackurl:S/adtrack and configurl:S/mst.htm?version= with an empty
	 * version. A write failure is only printed, and onCreate carries on.
	 */
	private static void writeDebugFile(String server) {
		File file = new File(AdConfig.DEBUG_CONFIG_PATH);
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("adurl:" + server + "/adrequest\ntrackurl:" + server + "/adtrack\nconfigurl:" + server
					+ "/mst.htm?version=\n");
		} catch (IOException e) {
			print("cannot write the debug file: " + e);
		}
	}
}
