/*
 * Stand-in for the mediation SDK's ration: one ad network placement; key is the network's adspace id.
 */
package com.galribex.interstitial.model;

public class Ration {
	public String key;

	public Ration(String key) {
		this.key = key;
	}
}
