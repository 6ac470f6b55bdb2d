/*
 * Turns a banner's click and show callbacks into track reports (types 2 and 1) on its
 * BannerAdController; reports are dropped until that controller's start() has made its track
 * handler.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.SdkCallback;

/**
 * 横幅广告的展示与点击上报.
 */
class BannerImpressionListener implements SdkCallback {
	final BannerAdController owner;

	BannerImpressionListener(BannerAdController owner) {
		this.owner = owner;
	}

	public void onAdClicked() {
		owner.handleActionEvent(AdBaseView.TRACK_CLICK);
	}

	public void onAdShown() {
		owner.handleActionEvent(AdBaseView.TRACK_SHOW);
	}
}
