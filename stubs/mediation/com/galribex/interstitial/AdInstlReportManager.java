/*
 * Stand-in for the mediation SDK's report manager: counts and logs impressions per ration.
 */
package com.galribex.interstitial;

import com.galribex.interstitial.model.Ration;
import com.galribex.interstitial.util.LogUtil;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

public class AdInstlReportManager {

	public static final Map<String, Integer> impressions = new HashMap<String, Integer>();
	private final Reference<AdInstlManager> manager;

	public AdInstlReportManager(Reference<AdInstlManager> manager) {
		this.manager = manager;
	}

	public void reportImpression() {
		Ration ration = manager != null && manager.get() != null ? manager.get().getCurrentRation() : null;
		String key = ration != null ? ration.key : "unknown";
		Integer count = impressions.get(key);
		impressions.put(key, count == null ? 1 : count + 1);
		LogUtil.log("impression for ration " + key + ": " + impressions.get(key));
	}
}
