/*
 * Close action for non-MRAID ads: dismisses the dialog directly.
 */
package com.ixrilix.android.ads.views;

class DismissRunnable implements Runnable {

	final ExpandDialog owner;

	DismissRunnable(ExpandDialog owner) {
		this.owner = owner;
	}

	public void run() {
		owner.dismiss();
	}

}
