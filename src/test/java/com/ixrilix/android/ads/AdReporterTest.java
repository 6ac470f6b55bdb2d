/*
 * Checks that AdReporter.start sends a latency report to /speedreport on the shared test server,
 * and sends none when the fetched config turns reports off, has no settings, or names a ping that
 * fails. Each test counts existing reports first, since the server lives for the whole run.
 */
package com.ixrilix.android.ads;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdReporterTest extends AdTestSupport {

	@Test
	public void theSpeedTestReportsTheLatencyWithTheDeviceInfo() {
		int before = server.reports("/speedreport").size();
		AdReporter.start(RuntimeEnvironment.getApplication());
		await(() -> server.reports("/speedreport").size() > before);
		String report = server.reports("/speedreport").get(before);
		// Digits after args=, then |||, a device field starting with robolectric, then |||android.
		assertTrue(report, report.matches("/speedreport\\?args=\\d+\\|\\|\\|robolectric,[^|]+\\|\\|\\|android"));
	}

	@Test
	public void noReportWhenTheConfigSaysNoHasNoSettingsOrThePingFails() throws Exception {
		int before = server.reports("/speedreport").size();
		for (String config : new String[] { "/mst-off.htm", "/mst-plain.htm", "/mst-noping.htm" }) {
			AdTestSupport.writeDebugFile("configurl:" + server.base() + config + "?version=");
			AdReporter.start(RuntimeEnvironment.getApplication());
			await(() -> !server.reports(config).isEmpty());
		}
		// The /noping hit shows the failing ping was tried, and settle then gives any late report
		// time to arrive.
		await(() -> !server.reports("/noping").isEmpty());
		AdTestSupport.settle();
		assertEquals(before, server.reports("/speedreport").size());
	}
}
