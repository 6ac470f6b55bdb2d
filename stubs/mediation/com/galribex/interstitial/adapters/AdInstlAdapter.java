/*
 * Stand-in for the mediation SDK's adapter base class (the host program that loads this plug-in is
 * not ours and cannot be had here). Only the members IxriLixAdapter and the example use.
 */
package com.galribex.interstitial.adapters;

import com.galribex.interstitial.AdInstlManager;
import com.galribex.interstitial.model.Ration;

import java.lang.ref.WeakReference;

public abstract class AdInstlAdapter {

	/** The manager that created this adapter; the host hands it over with setManager. */
	protected WeakReference<AdInstlManager> adInstlMgr;

	public void setManager(AdInstlManager manager) {
		adInstlMgr = new WeakReference<AdInstlManager>(manager);
	}

	public abstract void handleAd();

	public abstract void initAdapter(AdInstlManager adInstlMgr, Ration ration);

	public abstract void clear();
}
