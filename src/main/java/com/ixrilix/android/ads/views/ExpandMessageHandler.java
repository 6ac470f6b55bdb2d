/*
 * Handler given to the dialog's MicLevelThread. Each message is passed to fireBlowEvent as
 * msg.what in decimal, and is skipped once webView is null.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

class ExpandMessageHandler extends Handler {

	final ExpandDialog owner;

	ExpandMessageHandler(ExpandDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.webView != null) {
			owner.webView.fireBlowEvent(String.valueOf(msg.what));
		}
	}

}
