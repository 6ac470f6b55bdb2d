package com.ixrilix.android.ads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import adserver.AdServer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests: one ad server stand-in for the run, the SDK's debug file pointing at it, an
 * Activity, and the events a test's listener records.
 */
public abstract class AdTestSupport {

	/**
	 * Static, so every test class in the JVM shares one server and the reports it has recorded.
	 */
	private static AdServer sharedServer;
	protected AdServer server;
	protected Activity activity;
	protected final List<String> events = new ArrayList<String>();

	@Before
	public void startServerAndActivity() throws IOException {
		server = startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Starts the stand-in once and writes the debug file with its addresses. */
	public static AdServer startServer() throws IOException {
		// Created on first use and never closed, so reports pile up across tests. Tests compare
		// against a count taken first or match one specific query.
		if (sharedServer == null) {
			sharedServer = new AdServer(0, new File("stubs/server/ads.txt"));
		}
		AdServer server = sharedServer;
		// Rewritten before every test because some tests overwrite the debug file with other
		// addresses.
		writeDebugFile("adurl:" + server.base() + "/adrequest", "trackurl:" + server.base() + "/adtrack",
				"configurl:" + server.base() + "/mst.htm?version=");
		return server;
	}

	/**
	 * Overwrites the whole file, so each call drops every setting not passed again.
	 */
	public static void writeDebugFile(String... lines) throws IOException {
		File file = new File(AdConfig.DEBUG_CONFIG_PATH);
		// The directory may not exist yet on a fresh run.
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(String.join("\n", lines));
		}
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) {
		// A wall-clock deadline, because idling the looper does not speed up the background
		// threads being waited on.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs what background threads posted to the main thread so the condition can see it.
			// The sleep gives those threads time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits a moment for background threads, then runs what they posted. */
	public static void settle() throws InterruptedException {
		// A fixed half second, for checks that something did not happen.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As the browser engine does when a page has loaded (Robolectric's WebView loads nothing). */
	public static void finishPage(WebView webView) {
		// The client is given a null URL.
		webView.getWebViewClient().onPageFinished(webView, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth first. Returns the root itself if it matches, else the first match in child order, or
	 * null.
	 */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
