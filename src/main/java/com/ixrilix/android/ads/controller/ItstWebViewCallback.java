/*
 * Maps web view events to track reports on any AdBaseView: opening a landing page counts as a
 * click, being shown as a show, and being detached as a close. AdBaseView's constructor installs
 * one as displayListener.
 */
package com.ixrilix.android.ads.controller;

import com.ixrilix.android.ads.callback.AdCallback2;

/**
 * 网页视图的展示、落地页与关闭事件, 交给控制器上报.
 */
class ItstWebViewCallback implements AdCallback2 {
	final AdBaseView owner;

	ItstWebViewCallback(AdBaseView owner) {
		this.owner = owner;
	}

	public void onLandingPageOpened() {
		owner.handleActionEvent(AdBaseView.TRACK_CLICK);
	}

	public void onAdShown() {
		owner.handleActionEvent(AdBaseView.TRACK_SHOW);
	}

	public void onDetached() {
		owner.handleActionEvent(AdBaseView.TRACK_CLOSE);
	}
}
