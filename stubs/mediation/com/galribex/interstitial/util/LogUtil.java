/*
 * Stand-in for the mediation SDK's log: prints each line to standard output.
 */
package com.galribex.interstitial.util;

public class LogUtil {
	public static void log(String message) {
		System.out.println("[mediation] " + message);
	}
}
