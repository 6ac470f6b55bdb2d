/*
 * Stand-in for the mediation SDK's adapter registry: keeps each adapter class under its network type.
 */
package com.galribex.interstitial;

import com.galribex.interstitial.adapters.AdInstlAdapter;

import java.util.HashMap;
import java.util.Map;

public class AdInstlAdRegistry {

	private final Map<Integer, Class<? extends AdInstlAdapter>> classes = new HashMap<Integer, Class<? extends AdInstlAdapter>>();

	public void registerClass(int networkType, Class<? extends AdInstlAdapter> adapterClass) {
		classes.put(networkType, adapterClass);
	}

	public Class<? extends AdInstlAdapter> getClass(int networkType) {
		return classes.get(networkType);
	}
}
