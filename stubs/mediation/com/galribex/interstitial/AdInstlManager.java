/*
 * Stand-in for the mediation SDK's manager: holds the Activity and the rations (ad networks) in
 * priority order, and moves on to the next one when an adapter fails.
 */
package com.galribex.interstitial;

import android.app.Activity;

import com.galribex.interstitial.model.Ration;
import com.galribex.interstitial.util.LogUtil;

import java.util.List;

public class AdInstlManager {

	public final Activity activityReference;
	private final List<Ration> rations;
	private int current;

	public AdInstlManager(Activity activity, List<Ration> rations) {
		this.activityReference = activity;
		this.rations = rations;
	}

	public Ration getCurrentRation() {
		return current < rations.size() ? rations.get(current) : null;
	}

	public void rotateThreadedPri() {
		current++;
		Ration next = getCurrentRation();
		LogUtil.log(next != null ? "rotate to ration " + next.key : "rotate: no ration left");
	}
}
