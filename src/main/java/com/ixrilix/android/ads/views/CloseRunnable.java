/*
 * Close action for MRAID ads: closes through the web view's MRAID interface.
 */
package com.ixrilix.android.ads.views;

class CloseRunnable implements Runnable {

	final ExpandDialog owner;

	CloseRunnable(ExpandDialog owner) {
		this.owner = owner;
	}

	public void run() {
		owner.webView.getMraidInterface().close();
	}

}
