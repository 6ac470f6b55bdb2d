/*
 * Stand-in for the mediation SDK's targeting settings: the run mode.
 */
package com.galribex.interstitial;

public class AdInstlTargeting {

	public enum RunMode {
		NORMAL, TEST
	}

	private static RunMode runMode = RunMode.NORMAL;

	public static RunMode getRunMode() {
		return runMode;
	}

}
