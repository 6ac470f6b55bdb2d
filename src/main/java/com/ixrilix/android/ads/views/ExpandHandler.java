/*
 * The message's contents are ignored: each message makes the web view report sensor support,
 * unless dismiss has already set webView to null.
 */
package com.ixrilix.android.ads.views;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the requests sent by ExpandDialog.onSupport.
 */
class ExpandHandler extends Handler {

	final ExpandDialog owner;

	ExpandHandler(ExpandDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.webView != null) {
			owner.webView.reportSensorSupport();
		}
		super.handleMessage(msg);
	}
}
