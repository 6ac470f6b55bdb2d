/*
 * Robolectric tests that drive IxriLixAdapter the way the host does. The helper registers the
 * adapter and instantiates the class stored under 5 through its no-arg constructor. It then sets
 * the manager, calls handleAd and starts the adapter on the current ration. One test expects the
 * ration "fs" to show a dialog, record one impression and have clear dismiss it. The other expects
 * the ration "none" to move the manager on to "next".
 */
package com.galribex.interstitial.adapters;

import static com.ixrilix.android.ads.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.AdInstlReportManager;
import com.galribex.interstitial.model.Ration;
import com.ixrilix.android.ads.AdTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IxriLixAdapterTest extends AdTestSupport {

	/** As the host does it: the registered class, handed the manager, started on the current ration. */
	private AdInstlAdapter run(AdInstlManager manager) throws Exception {
		AdInstlAdRegistry registry = new AdInstlAdRegistry();
		IxriLixAdapter.load(registry);
		// The registry hands back a class, so the adapter is built reflectively, as the host
		// builds it.
		AdInstlAdapter adapter = registry.getClass(5).getDeclaredConstructor().newInstance();
		adapter.setManager(manager);
		adapter.handleAd();
		adapter.initAdapter(manager, manager.getCurrentRation());
		return adapter;
	}

	@Test
	public void aFullScreenAdIsShownAtOnceAndItsImpressionReported() throws Exception {
		AdInstlManager manager = new AdInstlManager(activity, Arrays.asList(new Ration("fs")));
		AdInstlAdapter adapter = run(manager);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// Impressions are counted per ration key, and exactly one is expected for the shown ad.
		assertEquals(Integer.valueOf(1), AdInstlReportManager.impressions.get(manager.getCurrentRation().key));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// clear must dismiss the showing dialog, checked right after.
		adapter.clear();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void noAdRotatesToTheNextRation() throws Exception {
		AdInstlManager manager = new AdInstlManager(activity, Arrays.asList(new Ration("none"), new Ration("next")));
		AdInstlAdapter adapter = run(manager);
		// Waits until the manager's current ration becomes "next" after the "none" ration yields
		// no ad.
		await(() -> manager.getCurrentRation() != null && manager.getCurrentRation().key.equals("next"));
		adapter.clear();
	}
}
