/*
 * Close button handler: runs expandParams.closeAction, and does nothing until ExpandReadyListener
 * has built expandParams.
 */
package com.ixrilix.android.ads.views;

import android.view.View;

class ExpandCloseClickListener implements View.OnClickListener {

	final ExpandDialog owner;

	ExpandCloseClickListener(ExpandDialog owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		if (owner.expandParams != null && owner.expandParams.closeAction != null) {
			owner.expandParams.closeAction.run();
		}
	}
}
