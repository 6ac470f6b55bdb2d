/*
 * Bridges the IxriLix full-screen ad SDK into the interstitial rotation. load registers the class
 * under a network id. initAdapter builds and starts the SDK ad with the ration key, and this
 * adapter receives the SDK's callbacks. A received ad is shown and counted as an impression, while
 * a failure hands control back to the manager's rotation.
 */
package com.galribex.interstitial.adapters;

import android.app.Activity;
import android.content.Context;

import com.ixrilix.android.ads.api.AdFsListener;
import com.ixrilix.android.ads.api.AdFullScreen;
import com.galribex.interstitial.AdInstlAdRegistry;
import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.AdInstlReportManager;
import com.galribex.interstitial.AdInstlTargeting;
import com.galribex.interstitial.model.Ration;
import com.galribex.interstitial.util.LogUtil;

public class IxriLixAdapter extends AdInstlAdapter implements AdFsListener {

	/**
	 * Key under which load registers this adapter in the registry.
	 */
	private static int networkType() {
		return 5;
	}

	public static void load(AdInstlAdRegistry registry) {
		try {
			// Registration happens only when the IxriLix SDK is on the classpath; a missing class
			// throws and is swallowed below, so the network is simply not offered.
			if(Class.forName( "com.ixrilix.android.ads.api.AdFsListener" )==null){
				return ;
			}
			registry.registerClass(networkType(),
					IxriLixAdapter.class);
		} catch (ClassNotFoundException e) {
			return;
		}
	}

	private AdFullScreen adFs;
	private AdInstlReportManager adReportManager;
	private Context ctx;

	@Override
	public void handleAd() {
		LogUtil.log("Into IxriLix");
	}

	@Override
	public void initAdapter(AdInstlManager adInstlMgr, Ration ration) {
		ctx = adInstlMgr.activityReference;
		adFs = new AdFullScreen((Activity)ctx, ration.key);
		// The listener is attached before start, so callbacks from the load that start begins
		// reach this adapter.
		adFs.setAdFsListener(this);
		adFs.start();
		
	}

	@Override
	public void clear() {
		// Assumes initAdapter ran first, since adFs is only assigned there.
		adFs.stop();
		
	}
	@Override
	public void onClickFullScreenAd() {
		
	}

	@Override
	public void onDisplayFullScreenAd() {
		
	}

	@Override
	public void onEndFullScreenLandpage() {
		
	}

	@Override
	public void onFailedToReceiveFullScreenAd() {
		LogUtil.log("onFailedToReceiveFullScreenAd");
		// In test mode there may be no manager to rotate, so failure stops here.
		if (AdInstlTargeting.getRunMode() == AdInstlTargeting.RunMode.TEST && adInstlMgr == null) {
			return;
		}
		AdInstlManager instlMgr = (AdInstlManager) adInstlMgr.get();
		instlMgr.rotateThreadedPri();
	}

	@Override
	public void onFinishFullScreenAd() {
		
	}

	@Override
	public void onReceiveFullScreenAd() {
		if(adFs != null){
			adFs.showFs();
		}
		// Created on the first received ad and reused for later impressions.
		if (adReportManager == null) {
			adReportManager = new AdInstlReportManager(adInstlMgr);
		}
		adReportManager.reportImpression();
	}

	@Override
	public void onStartFullScreenLandPage() {
		
	}
}
