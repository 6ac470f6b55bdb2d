/*
 * Sends a full-screen dialog's display and click to its InterstitialAdController as show (1) and
 * click (2) track reports, dropped until that controller's start() has made its track handler.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.InterstitialDismissListener;

/**
 * 全屏广告的展示与点击上报.
 */
class FullScreenDismissListener implements InterstitialDismissListener {
	final InterstitialAdController owner;

	FullScreenDismissListener(InterstitialAdController owner) {
		this.owner = owner;
	}

	public void onInterstitialClicked() {
		owner.handleActionEvent(AdBaseView.TRACK_CLICK);
	}

	public void onDisplayed() {
		owner.handleActionEvent(AdBaseView.TRACK_SHOW);
	}
}
